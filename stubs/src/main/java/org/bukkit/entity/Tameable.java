// Stand-in for the Bukkit 1.8.8 API: org.bukkit.entity.Tameable.
package org.bukkit.entity;

public interface Tameable {
}
