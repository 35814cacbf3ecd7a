// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Wolf.
package org.bukkit.entity;

public interface Wolf extends Creature {
}
