/*
 * Checks that a level 10 Hellforged sword that starts with 5 points of damage is repaired back to
 * undamaged but not past it, after 200 zero-damage hits on a second player.
 */
package org.torlatix.enchants.enchant.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class HellforgedEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void hellforgedRepairsNoFurtherThanUndamaged() {
        CraftPlayer smith = server.join("Smith"), anvil = server.join("Anvil");
        ItemStack sword = EnchantType.HELLFORGED.getEnchant().addToItem(new ItemStack(Material.DIAMOND_SWORD), 10);
        // Durability here counts damage taken, so 5 means worn and 0 means undamaged.
        sword.setDurability((short) 5);
        smith.getInventory().setItem(0, sword);
        // With no invulnerability window after a hit, every one of the 200 hits counts.
        anvil.setMaximumNoDamageTicks(0);
        // 20% a hit at level 10.
        for (int i = 0; i < 200; i++) {
            smith.hit(anvil, 0);
        }
        // At 20%, 200 hits give about 40 repairs, far more than the 5 needed, so the result must
        // stop at exactly 0.
        assertEquals(0, smith.getItemInHand().getDurability());
    }
}
