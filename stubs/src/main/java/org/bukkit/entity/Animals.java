// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Animals.
package org.bukkit.entity;

public interface Animals extends Creature {
}
