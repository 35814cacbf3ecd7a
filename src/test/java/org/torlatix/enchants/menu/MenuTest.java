/*
 * Drives the menus by command and click. The catalogue leads to the rarity menu and then to a
 * rarity page, whose back arrow returns. The blacksmith menu stores boots clicked in from the
 * hotbar. A second player can still open the blacksmith and enchanter menus.
 */
package org.torlatix.enchants.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.struct.Rarity;

class MenuTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void enchantsOpensTheCatalogueAndARarityShowsItsPage() {
        CraftPlayer player = server.join("Menus");
        player.performCommand("enchants");
        assertEquals("Select a Category", top(player).getTitle());

        player.click(3, ClickType.LEFT);
        assertEquals("Select a Rarity", top(player).getTitle());

        player.click(Rarity.COMMON.getPreviewSlotPosition(), ClickType.LEFT);
        Inventory page = top(player);
        // The title must start with the rarity's display name followed by a grey "Enchants ("; the
        // rest of the title is not checked.
        assertTrue(page.getTitle().startsWith(Rarity.COMMON.getDisplayName() + " \u00a77Enchants ("), page.getTitle());
        assertEquals(Material.STAINED_GLASS_PANE, page.getItem(0).getType());
        assertEquals(Material.PAPER, page.getItem(10).getType());
        // Slot 49 is row 5, column 4, counted from zero in rows of nine: 5 * 9 + 4, the middle of
        // the sixth row.
        assertEquals(Material.ARROW, page.getItem(49).getType());

        // The back button returns to the rarities; the click never moved an item onto the cursor.
        player.click(49, ClickType.LEFT);
        assertEquals("Select a Rarity", top(player).getTitle());
        // A null cursor and an air cursor both count as empty.
        assertTrue(player.getItemOnCursor() == null || player.getItemOnCursor().getType() == Material.AIR);
    }

    @Test
    void blacksmithAndEnchanterOpenTheirMenus() {
        CraftPlayer first = server.join("Smith1");
        CraftPlayer second = server.join("Smith2");
        ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS);
        // Speed level 1 goes on through the enchant's own addToItem, not through a book.
        EnchantType.fromName("Speed").getEnchant().addToItem(boots, 1);
        first.getInventory().setItem(0, boots);
        first.performCommand("blacksmith");
        assertEquals("Your Armor Specialist", top(first).getTitle());
        // Hotbar slot 0 below the 27-slot menu: the boots are stored in the menu.
        first.click(54, ClickType.LEFT);
        // 27 menu slots plus 27 storage slots put hotbar slot 0 at raw 54; after the click the
        // boots are expected in menu slot 1.
        assertEquals(Material.DIAMOND_BOOTS, top(first).getItem(1).getType());

        // Another player's menu opens while the first one has items stored.
        second.performCommand("blacksmith");
        assertEquals("Your Armor Specialist", top(second).getTitle());
        second.performCommand("enchanter");
        // The enchanter command changes the open top inventory, and its title is compared with
        // colours stripped.
        assertEquals("Enchanter", ChatColor.stripColor(top(second).getTitle()));
    }

    private static Inventory top(CraftPlayer player) {
        return player.getOpenInventory().getTopInventory();
    }
}
