// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreature.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityInsentient;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;

/** A mob with a target (the stand-in has no AI to chase it). */
public abstract class CraftCreature extends CraftLivingEntity implements Creature {

    protected CraftCreature(CraftServer server, CraftWorld world, double maxHealth) {
        super(server, new EntityInsentient(world.getHandle()), maxHealth);
    }

    /**
     * This stub drops the target; CraftBukkit sets it on the mob.
     */
    @Override
    public void setTarget(LivingEntity target) {
    }
}
