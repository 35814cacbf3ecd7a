package org.torlatix.enchants.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.torlatix.enchants.item.crystals.SlotCrystal;
import org.torlatix.enchants.util.material.MaterialList;

/**
 * Gives slots to equipment clicked in a player inventory
 */
public class SlotListener implements Listener
{
    /**
     * Check for slots to give
     *
     * @param event event to check
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onClickCheckSlots(InventoryClickEvent event)
    {
        // Only clicks inside a player inventory award slots.
        if (!(event.getClickedInventory() instanceof PlayerInventory)) return;
        ItemStack clicked = event.getCurrentItem();
        // Null or non-listed materials are ignored.
        if (clicked == null || !MaterialList.EVERYTHING.hasMaterial(clicked.getType())) return;
        SlotCrystal.get().giveSlots(clicked);
    }
}
