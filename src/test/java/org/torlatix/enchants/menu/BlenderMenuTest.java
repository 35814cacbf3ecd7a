/*
 * Gives an op two Lifesteal books with different levels and rates and moves both into the blender
 * menu from the hotbar. It then clicks menu slot 31. The test expects one book left with set level
 * and rates, 5000 experience points taken and the player's cache entry gone.
 */
package org.torlatix.enchants.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.util.SetExpFix;

class BlenderMenuTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void twoRunesBlendIntoOneForXp() {
        CraftPlayer player = server.join("Blender");
        player.setOp(true);
        player.performCommand("giveenchant enchant Blender Lifesteal 2 40 30");
        player.performCommand("giveenchant enchant Blender Lifesteal 4 80 15");
        player.setLevel(60);
        // Total points are read through SetExpFix before the blend, so the 5000-point cost can be
        // checked as a difference.
        int xp = SetExpFix.getTotalExperience(player);

        // Raw slots: the 45-slot menu, then storage, then the hotbar (slot 0 is raw 72).
        player.performCommand("blender");
        player.click(72, ClickType.LEFT);
        // Raw 73 is hotbar slot 1, which holds the second given book.
        player.click(73, ClickType.LEFT);
        player.click(31, ClickType.LEFT);

        ItemStack[] books = Arrays.stream(player.getInventory().getContents())
                .filter(s -> s != null && EnchantBook.get().isItem(s)).toArray(ItemStack[]::new);
        assertEquals(1, books.length);
        EnchantBook book = EnchantBook.get();
        assertEquals("Lifesteal", book.getEnchant(books[0]).name());
        assertEquals(4, book.getLevel(books[0]));
        // Level 4 and the second rate, 15, match the second book's values; the first rate, 90,
        // equals neither 40 nor 80.
        assertEquals(90, book.getRate(books[0], true));
        assertEquals(15, book.getRate(books[0], false));
        assertEquals(xp - 5000, SetExpFix.getTotalExperience(player));
        assertNull(BlenderMenu.CACHE.get(player.getUniqueId()));
    }
}
