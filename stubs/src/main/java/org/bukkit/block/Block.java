// Stand-in for the Bukkit 1.8.8 API: org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    @Deprecated
    int getTypeId();

    int getX();

    int getY();

    int getZ();

    Location getLocation();

    World getWorld();

    void setType(Material type);

    @Deprecated
    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

    BlockFace getFace(Block block);

    boolean breakNaturally();
}
