// Stand-in for the Bukkit 1.8.8 API: org.bukkit.WorldBorder.
package org.bukkit;

public interface WorldBorder {
    double getSize();

    Location getCenter();
}
