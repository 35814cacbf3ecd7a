// Stand-in for the Bukkit 1.8.8 API: org.bukkit.WorldBorder.
package org.bukkit;

public interface WorldBorder {
    double getSize();

    void setSize(double newSize);

    Location getCenter();

    void setCenter(double x, double z);

    void setCenter(Location location);
}
