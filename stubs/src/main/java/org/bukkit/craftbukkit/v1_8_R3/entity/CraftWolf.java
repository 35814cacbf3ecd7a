// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftWolf.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Wolf;

public class CraftWolf extends CraftCreature implements Wolf {

    public CraftWolf(CraftServer server, CraftWorld world) {
        super(server, world, 8);
    }

    /** Animals give 1 to 3 experience. */
    @Override
    protected int getExpReward() {
        return 1 + ThreadLocalRandom.current().nextInt(3);
    }
}
