// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.EntityInsentient.

package net.minecraft.server.v1_8_R3;

/** A mob (zombie, wolf, iron golem). */
public class EntityInsentient extends EntityLiving {

    public EntityInsentient(World world) {
        super(world);
    }
}
