/*
 * Checks that Life Essence III heals its wearer by exactly one health point, which is half a
 * heart. Zero-damage hits repeat, 11 ticks apart, until the wearer's health moves off 10.
 */
package org.torlatix.enchants.enchant.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class LifeEssenceEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void healsHalfAHeart() {
        CraftPlayer attacker = server.join("Attacker"), wearer = server.join("Wearer");
        wearer.getInventory().setItem(9, EnchantType.LIFE_ESSENCE.getEnchant().addToItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1), 3));
        wearer.wear(9);
        // 10 health leaves room for the heal and makes any rise easy to spot.
        wearer.setHealth(10);
        for (int i = 0; i < 1000 && wearer.getHealth() == 10; i++) {
            attacker.hit(wearer, 0);
            server.tick(11);
        }
        // The loop stops right after the first change, so exactly 11 means a single heal of 1
        // point.
        assertEquals(11, wearer.getHealth(), 1e-9);
    }
}
