// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutWorldEvent.

package net.minecraft.server.v1_8_R3;

/** A world event (sound or particles) at a block; d = heard everywhere. */
public class PacketPlayOutWorldEvent implements Packet<PacketListenerPlayOut> {
    private final int a;
    private final BlockPosition b;
    private final int c;
    private final boolean d;

    public PacketPlayOutWorldEvent(int event, BlockPosition position, int data, boolean global) {
        this.a = event;
        this.b = position;
        this.c = data;
        this.d = global;
    }
}
