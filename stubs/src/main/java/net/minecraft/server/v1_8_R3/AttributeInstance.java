// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.AttributeInstance.

package net.minecraft.server.v1_8_R3;

/** One entity's value of an attribute. */
public class AttributeInstance {

    public AttributeInstance(IAttribute attribute) {
    }

    /**
     * This stub does nothing here, while the server stores the value.
     */
    public void setValue(double value) {
    }
}
