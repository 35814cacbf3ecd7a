/*
 * Checks enchant hooks during combat and armour changes: Lifesteal heals its attacker, and worn
 * Speed boots apply the effect, re-apply it on refresh and remove it when taken off. Each test
 * starts its own server and stops it afterwards.
 */
package org.torlatix.enchants.enchant;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The enchants' hooks run as players fight and change armour. */
class EnchantEffectsTest {

    private CraftServer server;

    @BeforeEach
    void start() {
        server = CraftServer.start();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Returns whatever addToItem returns, and callers use that value as the enchanted stack.
     */
    private static ItemStack item(Material type, EnchantType enchant, int level) {
        return enchant.getEnchant().addToItem(new ItemStack(type), level);
    }

    @Test
    void lifestealHealsTheAttacker() {
        CraftPlayer attacker = server.join("Attacker");
        CraftPlayer victim = server.join("Victim");
        attacker.getInventory().setItem(0, item(Material.DIAMOND_SWORD, EnchantType.LIFESTEAL, 5));
        // Starting at 4 health leaves room for a heal, and the loop stops on the first change.
        attacker.setHealth(4);
        for (int i = 0; i < 1000 && attacker.getHealth() == 4; i++) {
            attacker.hit(victim, 0);
            server.tick(11); // past the victim's no-damage time
        }
        assertTrue(attacker.getHealth() > 4);
    }

    @Test
    void wornSpeedIsAppliedRemovedAndRefreshed() {
        CraftPlayer player = server.join("Runner");
        // The boots are placed in slot 9 and then moved into the armour slot by wear.
        player.getInventory().setItem(9, item(Material.DIAMOND_BOOTS, EnchantType.SPEED, 2));
        player.wear(9);
        // One tick lets the worn boots take effect before the check.
        server.tick(1);
        assertTrue(player.hasPotionEffect(PotionEffectType.SPEED));

        player.removePotionEffect(PotionEffectType.SPEED);
        // The effect was removed by hand, so only refresh can bring it back.
        player.performCommand("refresh");
        assertTrue(player.hasPotionEffect(PotionEffectType.SPEED));

        // Slot 36 holds the boots in the player inventory's numbering, so picking it takes them
        // off.
        player.pick(36);
        server.tick(1);
        assertFalse(player.hasPotionEffect(PotionEffectType.SPEED));
    }
}
