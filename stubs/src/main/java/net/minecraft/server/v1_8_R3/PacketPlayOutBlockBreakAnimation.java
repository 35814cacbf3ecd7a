// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.PacketPlayOutBlockBreakAnimation.

package net.minecraft.server.v1_8_R3;

/** Crack stage c (0-9) shown on a block by breaker a. */
public class PacketPlayOutBlockBreakAnimation implements Packet<PacketListenerPlayOut> {
    private final int a;
    private final BlockPosition b;
    private final int c;

    public PacketPlayOutBlockBreakAnimation(int breakerId, BlockPosition position, int stage) {
        this.a = breakerId;
        this.b = position;
        this.c = stage;
    }
}
