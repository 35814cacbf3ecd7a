// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.IAttribute.

package net.minecraft.server.v1_8_R3;

/** An entity attribute such as movement speed. */
public class IAttribute {
}
