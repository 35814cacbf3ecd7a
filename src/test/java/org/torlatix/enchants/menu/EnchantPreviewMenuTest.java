/*
 * Walks an op from the enchants catalogue to the legendary page and shift-right-clicks the
 * Lifesteal entry. The test then expects a Lifesteal book at its max level in the inventory.
 */
package org.torlatix.enchants.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.struct.Rarity;

class EnchantPreviewMenuTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void opShiftRightClickGivesAMaxLevelBook() {
        CraftPlayer op = server.join("Operator");
        op.setOp(true);
        op.performCommand("enchants");
        // Slot 3 of the category menu opens the rarity menu, as MenuTest also checks.
        op.click(3, ClickType.LEFT);
        op.click(Rarity.LEGENDARY.getPreviewSlotPosition(), ClickType.LEFT);
        Inventory page = op.getOpenInventory().getTopInventory();
        for (int slot = 0; slot < page.getSize(); slot++) {
            ItemStack item = page.getItem(slot);
            // Entries are matched by display name with colours stripped, and every matching slot
            // is clicked.
            if (item != null && ChatColor.stripColor(item.getItemMeta().getDisplayName()).equals("Lifesteal")) {
                op.click(slot, ClickType.SHIFT_RIGHT);
            }
        }
        // get() throws if no book arrived, which fails the test.
        ItemStack book = Arrays.stream(op.getInventory().getContents()).filter(s -> s != null && EnchantBook.get().isItem(s)).findFirst().get();
        // Lifesteal's max level is 5.
        assertEquals(5, EnchantBook.get().getLevel(book));
    }
}
