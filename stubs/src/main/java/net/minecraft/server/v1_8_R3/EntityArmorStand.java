// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.EntityArmorStand.

package net.minecraft.server.v1_8_R3;

public class EntityArmorStand extends EntityLiving {

    public EntityArmorStand(World world, double x, double y, double z) {
        super(world);
        this.width = 0.5F;
        this.length = 1.975F;
        this.locX = x;
        this.locY = y;
        this.locZ = z;
    }

    /**
     * Ignored here, unlike the server.
     */
    public void setGravity(boolean gravity) {
    }
}
