/*
 * Checks that Valor V on a worn chestplate lowers the damage its wearer takes while holding a
 * diamond sword. Hits of 10 repeat until one leaves more than 10 of 20 health.
 */
package org.torlatix.enchants.enchant.armor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class ValorEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void reducesDamageTheSwordHolderTakes() {
        CraftPlayer attacker = server.join("Attacker"), wearer = server.join("Wearer");
        // The sword goes in slot 0, which the test relies on being the held slot.
        wearer.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
        wearer.getInventory().setItem(9, EnchantType.VALOR.getEnchant().addToItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1), 5));
        wearer.wear(9);
        double health = 10;
        for (int i = 0; i < 1000 && health == 10; i++) {
            // Health resets to 20 before each hit, so an unreduced hit of 10 leaves exactly 10 and
            // the loop continues.
            wearer.setHealth(20);
            attacker.hit(wearer, 10);
            // Health is read before the tick, so the value checked is the result of this hit
            // alone.
            health = wearer.getHealth();
            server.tick(11);
        }
        assertTrue(health > 10);
    }
}
