// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange.

package net.minecraft.server.v1_8_R3;

/** Tells a client that a block looks like block id b with data c (the world itself is unchanged). */
public class PacketPlayOutBlockChange implements Packet<PacketListenerPlayOut> {
    private final BlockPosition a;
    private final int b;
    private final int c;

    public PacketPlayOutBlockChange(BlockPosition position, int blockId, int data) {
        this.a = position;
        this.b = blockId;
        this.c = data;
    }
}
