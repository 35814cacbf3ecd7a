// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.CraftWorldBorder.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;

/** A square border: side length and centre (vanilla default 60,000,000 around 0,0). */
public class CraftWorldBorder implements WorldBorder {
    private final World world;
    private double size = 6.0E7D;
    private double centerX;
    private double centerZ;

    public CraftWorldBorder(World world) {
        this.world = world;
    }

    @Override
    public double getSize() {
        return size;
    }

    @Override
    public Location getCenter() {
        // Size and centre never change in this stub; CraftBukkit reads both from the world's
        // border.
        return new Location(world, centerX, 0, centerZ);
    }
}
