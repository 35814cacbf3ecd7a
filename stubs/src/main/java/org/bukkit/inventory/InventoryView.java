// Stand-in for the Bukkit 1.8.8 API: org.bukkit.inventory.InventoryView.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    // Raw slots count through the top inventory, then the bottom one.
    public void setItem(int slot, ItemStack item) {
        // Bukkit drops an item set at OUTSIDE (-999) into the world; this stub passes it to the
        // top inventory.
        if (slot < getTopInventory().getSize()) {
            getTopInventory().setItem(convertSlot(slot), item);
        } else {
            getBottomInventory().setItem(convertSlot(slot), item);
        }
    }

    public ItemStack getItem(int slot) {
        if (slot < getTopInventory().getSize()) {
            return getTopInventory().getItem(convertSlot(slot));
        }
        return getBottomInventory().getItem(convertSlot(slot));
    }

    public final ItemStack getCursor() {
        return getPlayer().getItemOnCursor();
    }

    // Raw slot -> slot of its inventory. Below a top inventory the player's storage
    // (inventory slots 9-35) comes first, then the hotbar (0-8); the player's own view has the
    // armour (39 helmet .. 36 boots) before them.
    public int convertSlot(int rawSlot) {
        int numInTop = getTopInventory().getSize();
        if (rawSlot < numInTop) {
            return rawSlot;
        }
        int slot = rawSlot - numInTop;
        if (getType() == InventoryType.CRAFTING) {
            if (slot < 4) {
                return 39 - slot;
            }
            slot -= 4;
        }
        if (slot >= 27) {
            slot -= 27;
        } else {
            slot += 9;
        }
        return slot;
    }
}
