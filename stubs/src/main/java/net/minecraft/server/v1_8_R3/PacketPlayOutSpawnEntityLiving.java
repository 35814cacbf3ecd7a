// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving.

package net.minecraft.server.v1_8_R3;

/** Shows a living entity to a client: id, type, position in 1/32 blocks, custom name and whether it shows. */
public class PacketPlayOutSpawnEntityLiving implements Packet<PacketListenerPlayOut> {
    private final int a;
    private final String b;
    private final int c;
    private final int d;
    private final int e;
    private final String name;
    private final boolean nameVisible;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        this.a = entity.getId();
        // The real packet sends a numeric type id.
        this.b = entity.getClass().getSimpleName();
        this.c = (int) Math.floor(entity.locX * 32);
        this.d = (int) Math.floor(entity.locY * 32);
        this.e = (int) Math.floor(entity.locZ * 32);
        this.name = entity.getCustomName();
        this.nameVisible = entity.getCustomNameVisible();
    }
}
