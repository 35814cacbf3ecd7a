/*
 * Checks that a target whose helmet Halloweenify turned into a pumpkin gets the diamond helmet
 * back on quitting, even with a full inventory. The target wears the helmet, and all 36 main slots
 * are then filled with dirt. A level 4 bow shoots until the helmet becomes a pumpkin.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class HalloweenifyEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void quittingWithAFullInventoryKeepsTheHelmet() {
        CraftPlayer carver = server.join("Carver"), wearer = server.join("Wearer");
        carver.getInventory().setItem(0, EnchantType.HALLOWEENIFY.getEnchant().addToItem(new ItemStack(Material.BOW), 4));
        wearer.getInventory().setItem(0, new ItemStack(Material.DIAMOND_HELMET));
        wearer.wear(0);
        // Slot 0 is overwritten too, once the helmet has been worn from it, so no main slot is
        // left for the diamond helmet.
        for (int slot = 0; slot < 36; slot++) {
            wearer.getInventory().setItem(slot, new ItemStack(Material.DIRT, 64));
        }
        wearer.setMaximumNoDamageTicks(0);
        // 0.2% a shot at level 4.
        for (int i = 0; i < 20000 && wearer.getInventory().getHelmet().getType() != Material.PUMPKIN; i++) {
            carver.shoot(wearer, 0);
        }
        assertEquals(Material.PUMPKIN, wearer.getInventory().getHelmet().getType());

        server.quit(wearer);
        // The diamond helmet must be back on the head, not lost for lack of inventory space.
        assertEquals(Material.DIAMOND_HELMET, wearer.getInventory().getHelmet().getType());
    }
}
