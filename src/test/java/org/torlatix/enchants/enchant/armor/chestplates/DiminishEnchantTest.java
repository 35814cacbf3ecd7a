/*
 * Checks that Diminish VI and Vengeful Diminish VI on a worn chestplate do not raise a weak hit
 * that follows a stored hit. Hits of 16 repeat until the wearer carries "diminishDamage" metadata.
 * A hit of 0.2 then lands, and the helper returns the damage taken from 20 health.
 */
package org.torlatix.enchants.enchant.armor.chestplates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class DiminishEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Hits of 16 until one is stored, then a hit of 0.2: the cap of 8 must not raise it. */
    private double weakHitAfterStoredHit(EnchantType enchant) {
        CraftPlayer attacker = server.join("Attacker"), wearer = server.join("Wearer");
        wearer.getInventory().setItem(9, enchant.getEnchant().addToItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1), 6));
        wearer.wear(9);
        // The "diminishDamage" metadata marks a stored hit. Resetting health to 20 each time keeps
        // the 16-damage hits from killing the wearer.
        for (int i = 0; i < 2000 && !wearer.hasMetadata("diminishDamage"); i++) {
            wearer.setHealth(20);
            attacker.hit(wearer, 16);
            server.tick(11);
        }
        // If no hit was stored within 2000 tries, the test fails here rather than on the weak hit.
        assertTrue(wearer.hasMetadata("diminishDamage"));
        wearer.setHealth(20);
        attacker.hit(wearer, 0.2);
        // With health set to 20 before the weak hit, 20 minus the remaining health is the damage
        // it dealt.
        return 20 - wearer.getHealth();
    }

    @Test
    void weakHitIsNotRaised() {
        // Exactly 0.2 means the hit passed through unchanged, neither raised to the cap of 8 nor
        // cut.
        assertEquals(0.2, weakHitAfterStoredHit(EnchantType.DIMINISH), 1e-9);
    }

    @Test
    void vengefulWeakHitIsNotRaised() {
        // The vengeful variant must keep the same rule.
        assertEquals(0.2, weakHitAfterStoredHit(EnchantType.VENGEFUL_DIMINISH), 1e-9);
    }
}
