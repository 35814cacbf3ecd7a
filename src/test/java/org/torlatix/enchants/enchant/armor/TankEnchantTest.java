/*
 * Checks that Tank IV and Reinforced Tank IV on a worn chestplate each cut one diamond-axe hit of
 * 10 by a fixed share. A shared helper sets up the players and returns the wearer's health after
 * the hit.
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

class TankEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void tankReducesAxeDamagePerLevel() {
        // Level 4 takes 7.4% off.
        assertEquals(10.74, healthAfterAnAxeHitOnLevelFour(EnchantType.TANK), 1e-9);
    }

    @Test
    void reinforcedTankReducesAxeDamagePerLevel() {
        // Level 4 takes 9% off.
        assertEquals(10.9, healthAfterAnAxeHitOnLevelFour(EnchantType.REINFORCED_TANK), 1e-9);
    }

    /**
     * Joins fresh players, gives the attacker a diamond axe and the wearer the level-IV
     * chestplate, then lands one hit. A single hit suffices because the exact expected values show
     * no chance is involved.
     */
    private double healthAfterAnAxeHitOnLevelFour(EnchantType type) {
        CraftPlayer attacker = server.join("Attacker"), wearer = server.join("Wearer");
        // The assertions rely on slot 0 being the held slot, so the axe is in hand.
        attacker.getInventory().setItem(0, new ItemStack(Material.DIAMOND_AXE, 1));
        wearer.getInventory().setItem(9, type.getEnchant().addToItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1), 4));
        wearer.wear(9);
        attacker.hit(wearer, 10);
        return wearer.getHealth();
    }
}
