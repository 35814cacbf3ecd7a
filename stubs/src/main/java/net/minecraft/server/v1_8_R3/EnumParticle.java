// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.EnumParticle.

package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
    EXPLOSION_NORMAL
}
