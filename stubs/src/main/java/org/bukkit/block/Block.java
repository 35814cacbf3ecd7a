// Stand-in for the Bukkit 1.8.8 API: org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Block getRelative(int modX, int modY, int modZ);

    Block getRelative(BlockFace face);

    Material getType();

    @Deprecated
    int getTypeId();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    void setType(Material type);

    @Deprecated
    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

    BlockFace getFace(Block block);

    boolean breakNaturally();
}
