// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftFish (a fishing rod's hook).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.FishHook;
import org.bukkit.projectiles.ProjectileSource;

public class CraftFish extends CraftProjectile implements FishHook {

    public CraftFish(CraftServer server, CraftWorld world, ProjectileSource shooter) {
        super(server, world, shooter);
    }
}
