/*
 * Checks Abyss IV boots. The attacker is frozen, with walk speed dropped to 0, only when the
 * wearer is low on health. A frozen attacker who dies before the speed is restored gets the
 * default speed of 0.2 back.
 */
package org.torlatix.enchants.enchant.armor.boots;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class AbyssEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    /** The wearer (Abyss IV boots) is hit with no damage until the attacker freezes or the hits run out. */
    private CraftPlayer hitUntilFrozen(String wearerName, double wearerHealth, int hits) {
        // The players join fresh each call, and the attacker is returned so the caller can check
        // its walk speed.
        CraftPlayer attacker = server.join("Attacker"), wearer = server.join(wearerName);
        wearer.getInventory().setItem(9, EnchantType.ABYSS.getEnchant().addToItem(new ItemStack(Material.DIAMOND_BOOTS, 1), 4));
        wearer.wear(9);
        wearer.setHealth(wearerHealth);
        // A walk speed of 0 marks the freeze, so the loop ends as soon as one happens.
        for (int i = 0; i < hits && attacker.getWalkSpeed() > 0; i++) {
            // Ticking before each hit carries the wearer past the previous hit's no-damage time.
            server.tick(11);
            attacker.hit(wearer, 0);
        }
        return attacker;
    }

    @Test
    void noFreezeAtFullHealth() {
        // At 20 health, 3000 hits must never freeze the attacker, whose speed stays at the default
        // 0.2.
        assertEquals(0.2F, hitUntilFrozen("Healthy", 20, 3000).getWalkSpeed());
    }

    @Test
    void frozenPlayerKilledBeforeTheRestoreWalksAgain() {
        // At 5 health a freeze is expected within 20000 hits.
        CraftPlayer attacker = hitUntilFrozen("Wounded", 5, 20000);
        assertEquals(0F, attacker.getWalkSpeed());
        // After 159 ticks, a 100-point hurt kills the frozen attacker.
        server.tick(159);
        attacker.hurt(DamageCause.CUSTOM, 100);
        server.tick(1);
        // One tick after death the speed is back at 0.2, without waiting for the usual restore.
        assertEquals(0.2F, attacker.getWalkSpeed());
    }
}
