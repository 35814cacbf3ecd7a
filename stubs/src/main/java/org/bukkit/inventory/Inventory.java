// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.Inventory.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;

    ItemStack[] getContents();

    void remove(ItemStack item);

    HashMap<Integer, ItemStack> removeItem(ItemStack... items) throws IllegalArgumentException;

    List<HumanEntity> getViewers();

    String getTitle();

    InventoryType getType();
}
