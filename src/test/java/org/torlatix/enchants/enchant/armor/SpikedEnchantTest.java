/*
 * Checks that a worn Spiked chestplate hurts a zombie that attacks its wearer. The zombie's
 * zero-damage attacks repeat, 11 ticks apart, until the zombie loses health.
 */
package org.torlatix.enchants.enchant.armor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class SpikedEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void injuresAMobAttacker() {
        CraftPlayer wearer = server.join("Wearer");
        // The zombie spawns at the wearer's location and is the source of each attack below.
        Zombie zombie = wearer.getWorld().spawn(wearer.getLocation(), Zombie.class);
        wearer.getInventory().setItem(9, EnchantType.SPIKED.getEnchant().addToItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1), 2));
        wearer.wear(9);
        // The loop treats 20 as the zombie's untouched health, so any drop counts as a Spiked
        // proc.
        for (int i = 0; i < 1000 && zombie.getHealth() == 20; i++) {
            // The attack deals 0 damage, so only Spiked can change anyone's health.
            wearer.damage(zombie, DamageCause.ENTITY_ATTACK, 0);
            server.tick(11);
        }
        assertTrue(zombie.getHealth() < 20);
    }
}
