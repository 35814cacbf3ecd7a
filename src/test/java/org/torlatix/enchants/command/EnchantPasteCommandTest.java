/*
 * Checks copy and paste of enchantments. Two books are applied to a diamond sword in slot 1, each
 * by picking it from slot 0 and left-clicking the sword. A paste before any copy must fail. Once
 * slot 1 has been copied, a paste must give the iron sword in slot 2 the same enchantments.
 */
package org.torlatix.enchants.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rit.sucy.EnchantmentAPI;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnchantPasteCommandTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void copiedEnchantsArePastedOntoTheHeldItem() {
        CraftPlayer player = server.join("Copier");
        player.setOp(true);
        player.getInventory().setItem(1, new ItemStack(Material.DIAMOND_SWORD, 1));
        player.getInventory().setItem(2, new ItemStack(Material.IRON_SWORD, 1));
        // Each given book is expected in slot 0. Applying the previous book must have emptied that
        // slot.
        for (String book : new String[]{"Lifesteal 3", "Blind 2"}) {
            player.performCommand("giveenchant enchant Copier " + book);
            player.pick(0);
            player.click(1, ClickType.LEFT);
        }
        ItemStack source = player.getInventory().getItem(1);
        // Two enchantments show that both books were applied before anything is copied.
        assertEquals(2, EnchantmentAPI.getEnchantments(source).size());

        // Nothing copied yet: paste fails and leaves the item bare.
        player.hold(2);
        player.performCommand("paste");
        // This same list is read again after the later paste, so it must also show messages sent
        // after this call.
        List<String> messages = player.getMessages();
        assertTrue(messages.get(messages.size() - 1).contains("clipboard isn't empty"), messages.toString());

        // Copying reads the enchanted sword, and the held slot then moves to the bare iron sword.
        player.hold(1);
        player.performCommand("copy");
        player.hold(2);
        player.performCommand("paste");
        assertTrue(messages.get(messages.size() - 1).contains("successfully pasted"), messages.toString());
        // Equality covers every enchantment and its level, so a paste that dropped or changed one
        // would fail.
        assertEquals(EnchantmentAPI.getEnchantments(source), EnchantmentAPI.getEnchantments(player.getInventory().getItem(2)));
    }
}
