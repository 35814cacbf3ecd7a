// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftIronGolem.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.IronGolem;

public class CraftIronGolem extends CraftCreature implements IronGolem {

    public CraftIronGolem(CraftServer server, CraftWorld world) {
        super(server, world, 100);
    }
}
