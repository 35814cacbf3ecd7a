/*
 * Tests the transmog scroll through EnchantmentAPI and the givescroll command. One test checks
 * that an enchant registered outside this plugin survives the scroll. The other checks that a
 * display name starting with a bracket still ends with the enchant count. transmog() applies the
 * scroll to the sword in slot 1 and returns what slot 1 then holds.
 */
package org.torlatix.enchants.item.scroll;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TransmogScrollTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void scrollKeepsAnEnchantOfAnotherPlugin() {
        // "Glow" is an anonymous enchant usable on diamond swords, registered only for this test.
        CustomEnchantment glow = new CustomEnchantment("Glow", new Material[] {Material.DIAMOND_SWORD}) {};
        EnchantmentAPI.registerCustomEnchantment(glow);
        try {
            ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
            glow.addToItem(sword, 2);
            EnchantmentAPI.getEnchantment("Lifesteal").addToItem(sword, 1);

            // Two enchants, Glow and Lifesteal, must still be present after the scroll.
            assertEquals(2, EnchantmentAPI.getEnchantments(transmog(sword)).size());
        } finally {
            // Unregistering in finally removes Glow even if an assertion fails.
            EnchantmentAPI.unregisterCustomEnchantment("Glow");
        }
    }

    @Test
    void scrollTakesANameStartingWithABracket() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
        EnchantmentAPI.getEnchantment("Lifesteal").addToItem(sword, 1);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("[X] Blade");
        sword.setItemMeta(meta);

        String name = ChatColor.stripColor(transmog(sword).getItemMeta().getDisplayName());
        // The last space-separated word must be "[1]", the count of the sword's single enchant,
        // even though the name itself starts with "[X]".
        assertEquals("[1]", name.substring(name.lastIndexOf(' ') + 1));
    }

    /** Places a transmog scroll on the sword in slot 1 and returns what slot 1 then holds. */
    private ItemStack transmog(ItemStack sword) {
        // Each call joins a new "Tailor", and each test calls this only once.
        CraftPlayer player = server.join("Tailor");
        player.setOp(true);
        player.getInventory().setItem(1, sword);
        player.performCommand("givescroll transmog Tailor");
        player.pick(0);
        player.click(1, ClickType.LEFT);
        // An empty cursor shows the scroll was used up instead of left in hand.
        assertEquals(Material.AIR, player.getItemOnCursor().getType());
        return player.getInventory().getItem(1);
    }
}
