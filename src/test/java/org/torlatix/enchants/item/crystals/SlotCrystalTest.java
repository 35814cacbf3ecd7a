/*
 * Checks that a slot crystal given by command, picked from player slot 0 and clicked onto a
 * slotless sword in an open 9-slot chest, gives that sword 1 slot.
 */
package org.torlatix.enchants.item.crystals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SlotCrystalTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void crystalGivesASlotToAChestItemWithoutSlots() {
        CraftPlayer player = server.join("Jeweler");
        player.setOp(true);
        player.performCommand("giveenchant crystal Jeweler 1");
        // The inventory has a null holder, so it is not tied to any block.
        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        chest.setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
        player.pick(0);
        player.openInventory(chest);
        // With the chest open, index 0 refers to the chest's own slot 0, as the assertion on
        // chest.getItem(0) shows.
        player.click(0, ClickType.LEFT);

        assertEquals(1, SlotCrystal.get().getSlots(chest.getItem(0)));
    }
}
