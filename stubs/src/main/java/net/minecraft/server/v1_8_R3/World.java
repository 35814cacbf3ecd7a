// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.World.

package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;

/** A world's entities; blocks live in the Bukkit world in front of it. */
public class World {
    public final List<Entity> entityList = new ArrayList<>();
    private final CraftWorld world;

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }

    /** The entities, other than the given one, whose boxes overlap the box. */
    public List<Entity> getEntities(Entity except, AxisAlignedBB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entityList) {
            if (entity != except && entity.getBoundingBox().b(box)) {
                found.add(entity);
            }
        }
        return found;
    }
}
