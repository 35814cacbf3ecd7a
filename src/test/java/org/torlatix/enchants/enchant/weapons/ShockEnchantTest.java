/*
 * Checks that a Shock effect on a player ends once the world turns PvP off. The opped shocker gets
 * a soul gem by command and right-clicks it from slot 1. It then holds the level 4 Shock sword in
 * slot 0 and hits with zero damage until the target carries "shock" metadata.
 */
package org.torlatix.enchants.enchant.weapons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class ShockEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void shockEndsWhereThereIsNoPvp() {
        CraftPlayer shocker = server.join("Shocker"), shocked = server.join("Shocked");
        shocker.setOp(true);
        shocker.getInventory().setItem(0, EnchantType.SHOCK.getEnchant().addToItem(new ItemStack(Material.DIAMOND_SWORD), 4));
        // The gem goes to slot 1, because the sword fills slot 0.
        shocker.performCommand("givesoul gem Shocker 1000");
        shocker.hold(1);
        shocker.rightClick();
        shocker.hold(0);
        shocked.setMaximumNoDamageTicks(0);
        // 2% a hit at level 4.
        for (int i = 0; i < 3000 && !shocked.hasMetadata("shock"); i++) {
            shocker.hit(shocked, 0);
        }
        assertTrue(shocked.hasMetadata("shock"));

        server.getWorld().setPVP(false);
        // After 60 ticks without PvP, walk speed must be back at 0.2, the default player walk
        // speed, and the metadata removed.
        server.tick(60);
        assertEquals(0.2f, shocked.getWalkSpeed());
        assertFalse(shocked.hasMetadata("shock"));
    }
}
