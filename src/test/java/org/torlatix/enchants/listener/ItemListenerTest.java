/*
 * Runs item handling through commands and clicks. An op gives itself a book, a slot crystal and a
 * white scroll, picks each up from slot 0, clicks it onto a sword and checks the sword each time.
 * A sword book clicked onto boots must be refused. Pouches are opened by right-clicking and judged
 * by the books they leave in the inventory.
 */
package org.torlatix.enchants.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.item.crystals.SlotCrystal;
import org.torlatix.enchants.item.pouch.EnchantPouch;
import org.torlatix.enchants.item.scroll.WhiteScroll;

class ItemListenerTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own server, which stop()
     * ends after it.
     */
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void itemsOnTheCursorApplyToTheClickedGear() {
        CraftPlayer player = server.join("Smith");
        player.setOp(true);
        player.getInventory().setItem(9, new ItemStack(Material.DIAMOND_SWORD, 1));
        player.getInventory().setItem(10, new ItemStack(Material.DIAMOND_BOOTS, 1));
        // The assertions below read this same reference after each click instead of fetching slot
        // 9 again.
        ItemStack sword = player.getInventory().getItem(9);

        player.performCommand("giveenchant enchant Smith Lifesteal");
        // Slots 9 and 10 hold the gear, so the given item is expected in slot 0, where pick(0)
        // lifts it onto the cursor.
        player.pick(0);
        player.click(9, ClickType.LEFT);
        assertTrue(sword.getItemMeta().getLore().contains("\u00a77Lifesteal V"), String.valueOf(sword.getItemMeta().getLore()));
        assertEquals(Material.AIR, player.getItemOnCursor().getType());

        int slots = SlotCrystal.get().getSlots(sword);
        player.performCommand("giveenchant crystal Smith");
        player.pick(0);
        player.click(9, ClickType.LEFT);
        // The check compares with the count read just before, so the sword's starting slot count
        // does not matter.
        assertEquals(slots + 1, SlotCrystal.get().getSlots(sword));

        player.performCommand("givescroll white Smith");
        player.pick(0);
        player.click(9, ClickType.LEFT);
        assertTrue(WhiteScroll.get().hasScroll(sword));

        // A sword book does not go on boots.
        player.performCommand("giveenchant enchant Smith Lifesteal");
        player.pick(0);
        player.click(10, ClickType.LEFT);
        assertTrue(player.getMessages().get(player.getMessages().size() - 1).contains("This enchantment cannot be applied on this item."));
        assertFalse(Arrays.toString(player.getInventory().getContents()).contains("Lifesteal V"));
    }

    @Test
    void rightClickingPouchesGivesBooks() {
        CraftPlayer player = server.join("Opener");
        player.setOp(true);
        player.performCommand("givepouch legendary Opener");
        player.rightClick();
        int books = countBooks(player);
        assertTrue(books >= 1 && books <= 3, "books: " + books);

        // Halloween pouches always hold a book; the stack goes down one pouch at a time.
        CraftPlayer other = server.join("Ghost");
        player.performCommand("givepouch halloween Ghost 5");
        for (int i = 0; i < 5; i++) {
            other.rightClick();
        }
        // Five pouches with one right-click each must leave five books, one per pouch.
        assertEquals(5, countBooks(other));
        assertFalse(Arrays.stream(other.getInventory().getContents()).anyMatch(s -> s != null && EnchantPouch.isEnchantPouch(s)));
    }

    private static int countBooks(CraftPlayer player) {
        // Stack amounts are summed, so two books in one slot count as two, and empty slots are
        // skipped.
        return Arrays.stream(player.getInventory().getContents()).filter(s -> s != null && EnchantBook.get().isItem(s)).mapToInt(ItemStack::getAmount).sum();
    }
}
