// Stand-in for the Minecraft 1.8.8 server internals: net.minecraft.server.v1_8_R3.Entity.

package net.minecraft.server.v1_8_R3;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;

/** The server's entity: id, world, position and the Bukkit entity in front of it. */
public class Entity {
    private static int entityCount;

    public World world;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    public float width = 0.6F;
    public float length = 1.8F;
    public CraftEntity bukkitEntity;
    private final int id = ++entityCount;
    private String customName = "";
    private boolean customNameVisible;

    public Entity(World world) {
        this.world = world;
    }

    public int getId() {
        return id;
    }

    public CraftEntity getBukkitEntity() {
        return bukkitEntity;
    }

    /** Eye height above the feet. */
    public float getHeadHeight() {
        return length * 0.85F;
    }

    public AxisAlignedBB getBoundingBox() {
        double r = width / 2.0;
        return new AxisAlignedBB(locX - r, locY, locZ - r, locX + r, locY + length, locZ + r);
    }

    /** Whether the entity stands in water. */
    public boolean V() {
        // Only the block at the feet is checked here; the server's flag comes from water touching
        // the bounding box.
        Material type = blockAtFeet();
        return type == Material.WATER || type == Material.STATIONARY_WATER;
    }

    protected Material blockAtFeet() {
        return world.getWorld().getBlockAt((int) Math.floor(locX), (int) Math.floor(locY), (int) Math.floor(locZ)).getType();
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    public boolean getCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    /**
     * Does nothing here; the server sets the entity's invisible flag.
     */
    public void setInvisible(boolean invisible) {
    }
}
