/*
 * Checks that a Godly Health Boost chestplate taken off one tick after it was put on leaves no
 * Health Boost effect five ticks later.
 */
package org.torlatix.enchants.enchant.armor;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class GodlyHealthBoostEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void quickSwapLeavesNoBoost() {
        CraftPlayer player = server.join("Swapper");
        server.tick(20);
        player.getInventory().setItem(9, EnchantType.GODLY_HEALTH_BOOST.getEnchant().addToItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1), 1));
        // The chestplate moves from slot 9 into the armour slot.
        player.wear(9);
        server.tick(1);
        // Slot 38 holds the chestplate in the player inventory's numbering, so picking it removes
        // the worn piece.
        player.pick(38);
        server.tick(5);
        assertFalse(player.hasPotionEffect(PotionEffectType.HEALTH_BOOST));
    }
}
