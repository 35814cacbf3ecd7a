// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.IronGolem.
package org.bukkit.entity;

public interface IronGolem extends Creature {
}
