/*
 * Tests runes handed out by "giveenchant enchant <player> <name> <level> <success> <destroy>". The
 * first test reads back a rune's name, its rate lore and its level. The second applies a rune that
 * always destroys to one of two identical slotted swords and checks that only that one is lost.
 */
package org.torlatix.enchants.item.books;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.item.crystals.SlotCrystal;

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

        // With an empty inventory, the command's rune lands in slot 0.
        ItemStack rune = player.getInventory().getItem(0);
        assertTrue(EnchantBook.get().isItem(rune));
        // Level 3 is shown in roman numerals after the enchant name.
        assertEquals("Rune of Lifesteal III", ChatColor.stripColor(rune.getItemMeta().getDisplayName()));
        List<String> lore = rune.getItemMeta().getLore().stream().map(ChatColor::stripColor).collect(Collectors.toList());
        assertTrue(lore.contains("40% Success Rate"), lore.toString());
        assertTrue(lore.contains("30% Destroy Rate"), lore.toString());
        assertEquals(3, EnchantBook.get().getLevel(rune));
    }

    @Test
    void destroyedItemTakesNoIdenticalCopy() {
        CraftPlayer player = server.join("Smith");
        player.setOp(true);
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
        // The same stack, with 3 slots set, is placed in slots 1 and 2, so both swords compare
        // equal.
        SlotCrystal.get().setSlots(sword, 3);
        player.getInventory().setItem(1, sword);
        player.getInventory().setItem(2, sword);
        // A success rate of 0 and a destroy rate of 100 make the rune destroy its target.
        player.performCommand("giveenchant enchant Smith Lifesteal 1 0 100");
        player.pick(0);
        player.click(1, ClickType.LEFT);

        // ItemStack.equals compares type, amount and meta, so exactly one equal sword left means
        // the clicked one went and its twin in slot 2 stayed.
        assertEquals(1, Arrays.stream(player.getInventory().getContents()).filter(sword::equals).count());
    }
}
