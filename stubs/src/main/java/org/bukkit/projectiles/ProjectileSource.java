// Stand-in for the Bukkit 1.8.8 API: org.bukkit.projectiles.ProjectileSource.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
