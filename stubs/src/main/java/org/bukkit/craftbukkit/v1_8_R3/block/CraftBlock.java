// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.inventory.ItemStack;

/** A block position of a world; its type lives in the world. */
public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x;
    private final int y;
    private final int z;

    public CraftBlock(CraftWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public int getTypeId() {
        return getType().getId();
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    @Override
    public CraftWorld getWorld() {
        return world;
    }

    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    /** Sets the block by legacy id (the stand-in keeps no block data); true when the type changed. */
    @Override
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        for (Material material : Material.values()) {
            if (material.getId() == type && material.isBlock()) {
                Material old = getType();
                setType(material);
                return old != material;
            }
        }
        throw new IllegalArgumentException("No block with id " + type);
    }

    /** The face leading from this block to the adjacent (or same) block, else null. */
    @Override
    public BlockFace getFace(Block block) {
        for (BlockFace face : BlockFace.values()) {
            if (x + face.getModX() == block.getX() && y + face.getModY() == block.getY()
                    && z + face.getModZ() == block.getZ()) {
                return face;
            }
        }
        return null;
    }

    /** Drops the block as an item of its own type and sets it to AIR; false for AIR. */
    @Override
    public boolean breakNaturally() {
        Material type = getType();
        if (type == Material.AIR) {
            return false;
        }
        setType(Material.AIR);
        // CraftBukkit drops what the block yields when mined, which need not be the block itself;
        // this stub always drops the block's own type.
        world.dropItemNaturally(getLocation().add(0.5, 0.5, 0.5), new ItemStack(type));
        return true;
    }
}
