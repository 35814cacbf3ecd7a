// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.FishHook.
package org.bukkit.entity;

public interface FishHook extends Projectile {
}
