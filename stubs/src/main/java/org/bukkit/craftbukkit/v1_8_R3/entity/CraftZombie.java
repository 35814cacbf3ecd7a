// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftZombie.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Zombie;

public class CraftZombie extends CraftCreature implements Zombie {

    public CraftZombie(CraftServer server, CraftWorld world) {
        super(server, world, 20);
    }

    @Override
    protected int getExpReward() {
        // Fixed here; in the game a baby zombie gives more.
        return 5;
    }
}
