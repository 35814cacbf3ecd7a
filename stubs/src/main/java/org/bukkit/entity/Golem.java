// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Golem.
package org.bukkit.entity;

public interface Golem extends Creature {
}
