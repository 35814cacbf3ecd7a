/*
 * Checks that a level 5 Corruption axe gives only weakness. The user hits the target with zero
 * damage until any potion effect appears, up to 3000 times. The test then expects exactly one
 * effect, of type weakness.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class CorruptionEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void corruptionGivesWeakness() {
        CraftPlayer user = server.join("User"), target = server.join("Target");
        user.getInventory().setItem(0, EnchantType.CORRUPTION.getEnchant().addToItem(new ItemStack(Material.DIAMOND_AXE, 1), 5));
        target.setMaximumNoDamageTicks(0);

        // The loop stops at the first effect, so the checks below see the state right after one
        // proc.
        for (int i = 0; i < 3000 && target.getActivePotionEffects().isEmpty(); i++) {
            user.hit(target, 0);
        }
        List<PotionEffectType> effects = target.getActivePotionEffects().stream().map(PotionEffect::getType).collect(Collectors.toList());
        // A single effect shows that the proc adds weakness alone, not weakness together with
        // other effects.
        assertEquals(1, effects.size());
        assertEquals(PotionEffectType.WEAKNESS, effects.get(0));
    }
}
