// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.EntityLiving.

package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class EntityLiving extends Entity {
    private final Map<IAttribute, AttributeInstance> attributes = new HashMap<>();

    public EntityLiving(World world) {
        super(world);
    }

    /** Whether the entity is on a ladder or vine. */
    public boolean k_() {
        Material type = blockAtFeet();
        return type == Material.LADDER || type == Material.VINE;
    }

    public AttributeInstance getAttributeInstance(IAttribute attribute) {
        // This stub creates any missing attribute, where the server returns null.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }
}
