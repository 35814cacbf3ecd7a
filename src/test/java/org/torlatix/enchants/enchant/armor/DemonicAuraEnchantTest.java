/*
 * Checks that Demonic Aura II on a worn chestplate gives the attacker Wither at amplifier 1.
 * Zero-damage hits repeat, 11 ticks apart, until the attacker has Wither.
 */
package org.torlatix.enchants.enchant.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class DemonicAuraEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void lowLevelGivesWeakWither() {
        CraftPlayer attacker = server.join("Attacker"), wearer = server.join("Wearer");
        wearer.getInventory().setItem(9, EnchantType.DEMONIC_AURA.getEnchant().addToItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1), 2));
        wearer.wear(9);
        for (int i = 0; i < 1000 && !attacker.hasPotionEffect(PotionEffectType.WITHER); i++) {
            attacker.hit(wearer, 0);
            server.tick(11);
        }
        // If the loop ran out without a proc, get throws NoSuchElementException and the test fails
        // there.
        PotionEffect wither = attacker.getActivePotionEffects().stream()
                .filter(effect -> effect.getType() == PotionEffectType.WITHER).findFirst().get();
        // Level 2 gives Wither II.
        assertEquals(1, wither.getAmplifier());
    }
}
