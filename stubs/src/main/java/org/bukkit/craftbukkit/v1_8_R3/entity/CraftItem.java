// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem (an item lying in the world).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private final ItemStack item;

    public CraftItem(CraftServer server, CraftWorld world, ItemStack item) {
        super(server, new net.minecraft.server.v1_8_R3.Entity(world.getHandle()));
        this.item = item;
    }

    @Override
    public ItemStack getItemStack() {
        return item;
    }
}
