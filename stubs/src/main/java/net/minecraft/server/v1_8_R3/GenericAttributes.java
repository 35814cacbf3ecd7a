// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.GenericAttributes.

package net.minecraft.server.v1_8_R3;

public class GenericAttributes {
    public static final IAttribute MOVEMENT_SPEED = new IAttribute();
}
