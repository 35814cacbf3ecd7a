// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.BlockPosition.

package net.minecraft.server.v1_8_R3;

public class BlockPosition {
    private final int a;
    private final int c;
    private final int d;

    public BlockPosition(int x, int y, int z) {
        this.a = x;
        this.c = y;
        this.d = z;
    }
}
