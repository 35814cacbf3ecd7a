// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.EntityPlayer.

package net.minecraft.server.v1_8_R3;

/** A player on the server; what it is sent goes through its connection. */
public class EntityPlayer extends EntityLiving {
    public PlayerConnection playerConnection;

    public EntityPlayer(World world) {
        super(world);
        this.playerConnection = new PlayerConnection(this);
    }

    @Override
    public float getHeadHeight() {
        // This stub ignores sneaking and sleeping, which lower it on the server.
        return 1.62F;
    }
}
