/*
 * Checks the give commands. For every rarity, randomenchant is run five times, and each roll must
 * yield an enchant book of that rarity at its enchant's maximum level. Orb, scroll and shard
 * commands must place their items, with the amounts asked for, in slots 0 to 4 in the order the
 * commands were issued.
 */
package org.torlatix.enchants.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.item.orbs.ArmorOrb;
import org.torlatix.enchants.item.orbs.WeaponOrb;
import org.torlatix.enchants.item.scroll.BlackScroll;
import org.torlatix.enchants.item.scroll.WhiteScroll;
import org.torlatix.enchants.item.shard.DepthStriderShard;
import org.torlatix.enchants.struct.Rarity;

class GiveCommandsTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void randomEnchantGivesRunesOfTheAskedRarity() {
        CraftPlayer player = server.join("Rolled");
        player.setOp(true);
        PlayerInventory inventory = player.getInventory();
        // Five rolls per rarity sample several possible enchants without making the test long.
        for (Rarity rarity : Rarity.values()) {
            for (int i = 0; i < 5; i++) {
                // With the trailing true, the assertions below expect the book at the enchant's
                // maximum level.
                player.performCommand("randomenchant Rolled " + rarity.getName() + " true");
                ItemStack book = inventory.getItem(0);
                // Clearing slot 0 makes the next roll land in slot 0 again.
                inventory.setItem(0, null);
                // The message names the rarity and the item, so a failing roll can be identified.
                assertTrue(book != null && EnchantBook.get().isItem(book), rarity + ": " + book);
                // The book's enchant is mapped back to its EnchantType by name, so the two names
                // must match exactly.
                EnchantType type = EnchantType.fromName(EnchantBook.get().getEnchant(book).name());
                assertEquals(rarity, type.getRarity(), type.getName());
                assertEquals(type.getEnchant().getInfo().maxLevel(), EnchantBook.get().getLevel(book), type.getName());
            }
        }
    }

    @Test
    void orbScrollAndShardCommandsGiveTheirItems() {
        CraftPlayer player = server.join("Taker");
        player.setOp(true);
        PlayerInventory inventory = player.getInventory();
        player.performCommand("giveorb weapon Taker 3");
        // No amount is given here, so only the item's type is checked for slot 1.
        player.performCommand("giveorb armor Taker");
        player.performCommand("givescroll white Taker 2");
        // The trailing true is expected to make the black scroll heroic, as the isHeroic check
        // confirms.
        player.performCommand("givescroll black Taker 1 true");
        player.performCommand("giveshard depth Taker 4");

        // Slot indexes follow the command order, because each item is expected in the next free
        // slot.
        assertTrue(WeaponOrb.get().isItem(inventory.getItem(0)));
        assertEquals(3, inventory.getItem(0).getAmount());
        assertTrue(ArmorOrb.get().isItem(inventory.getItem(1)));
        assertTrue(WhiteScroll.get().isItem(inventory.getItem(2)));
        assertEquals(2, inventory.getItem(2).getAmount());
        assertTrue(BlackScroll.get().isItem(inventory.getItem(3)));
        assertTrue(BlackScroll.get().isHeroic(inventory.getItem(3)));
        assertTrue(DepthStriderShard.get().isItem(inventory.getItem(4)));
        assertEquals(4, inventory.getItem(4).getAmount());
    }
}
