/*
 * Checks that Heavy V on a worn chestplate cuts arrow damage by 7.5% and leaves melee damage
 * unchanged. One player wears the chestplate and one wears nothing, and both take the same shot
 * and the same hit.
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

class HeavyEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void heavyLowersArrowDamageOnly() {
        CraftPlayer archer = server.join("Archer"), plain = server.join("Plain"), heavy = server.join("Heavy");
        ItemStack chestplate = new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
        EnchantType.HEAVY.getEnchant().addToItem(chestplate, 5);
        heavy.getInventory().setItem(9, chestplate);
        heavy.wear(9);

        // Both targets start at 20 health, so a 10-damage arrow leaves the plain player at 10.
        archer.shoot(plain, 10);
        archer.shoot(heavy, 10);
        assertEquals(10, plain.getHealth(), 1e-9);
        // Level 5 takes 7.5% off.
        assertEquals(10.75, heavy.getHealth(), 1e-9);

        // 21 ticks carry both players past their no-damage time, so the melee hits register.
        server.tick(21);
        archer.hit(plain, 4);
        archer.hit(heavy, 4);
        assertEquals(6, plain.getHealth(), 1e-9);
        // The melee hit of 4 is not reduced: 10.75 − 4 = 6.75.
        assertEquals(6.75, heavy.getHealth(), 1e-9);
    }
}
