package org.torlatix.enchants.item.books;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnchantBookTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void givenRuneShowsTheGivenLevelAndRates() {
        CraftPlayer player = server.join("Reader");
        player.setOp(true);
        player.performCommand("giveenchant enchant Reader Lifesteal 3 40 30");

        ItemStack rune = player.getInventory().getItem(0);
        assertTrue(EnchantBook.get().isItem(rune));
        assertEquals("Rune of Lifesteal III", ChatColor.stripColor(rune.getItemMeta().getDisplayName()));
        List<String> lore = rune.getItemMeta().getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList());
        assertTrue(lore.contains("40% Success Rate"), lore.toString());
        assertTrue(lore.contains("30% Destroy Rate"), lore.toString());
        assertEquals(3, EnchantBook.get().getLevel(rune));
    }
}
