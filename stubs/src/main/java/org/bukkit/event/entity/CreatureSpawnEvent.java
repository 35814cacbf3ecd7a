// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.entity.CreatureSpawnEvent (its spawn reasons).
package org.bukkit.event.entity;

public class CreatureSpawnEvent {
    public enum SpawnReason {
        SPAWNER,
        DEFAULT
    }
}
