// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftArrow.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.projectiles.ProjectileSource;

public class CraftArrow extends CraftProjectile implements Arrow {

    public CraftArrow(CraftServer server, CraftWorld world, ProjectileSource shooter) {
        super(server, world, shooter);
    }
}
