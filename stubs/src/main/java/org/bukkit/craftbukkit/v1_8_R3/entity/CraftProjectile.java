// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.AbstractProjectile (a projectile with its shooter).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

public abstract class CraftProjectile extends CraftEntity implements Projectile {
    /**
     * Set once at construction; CraftBukkit reads the shooter from the NMS projectile.
     */
    private final ProjectileSource shooter;

    protected CraftProjectile(CraftServer server, CraftWorld world, ProjectileSource shooter) {
        super(server, new net.minecraft.server.v1_8_R3.Entity(world.getHandle()));
        this.shooter = shooter;
    }

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }
}
