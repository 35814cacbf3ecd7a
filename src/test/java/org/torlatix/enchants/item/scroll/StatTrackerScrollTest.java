/*
 * Checks that a stat tracker scroll on a sword counts damage and player kills in the sword's lore.
 * The scroll is applied to the sword in slot 1, which is then held. The victim takes a 5-damage
 * hit and, 20 ticks later, a 100-damage killing hit, and the lore is read after each.
 */
package org.torlatix.enchants.item.scroll;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StatTrackerScrollTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void trackedSwordCountsAPlayerKill() {
        CraftPlayer killer = server.join("Killer"), victim = server.join("Victim");
        killer.setOp(true);
        killer.getInventory().setItem(1, new ItemStack(Material.DIAMOND_SWORD, 1));
        killer.performCommand("givescroll stattracker Killer");
        killer.pick(0);
        killer.click(1, ClickType.LEFT);
        killer.hold(1);

        killer.hit(victim, 5);
        // After the first hit, no kills yet and 5 damage recorded.
        assertTrue(lore(killer).contains("• Player Kills: 0 (5 dmg)"), lore(killer).toString());
        // 20 ticks pass between the two hits.
        server.tick(20);
        killer.hit(victim, 100);
        // 5 + 100 = 105 damage in total, with one kill.
        assertTrue(lore(killer).contains("• Player Kills: 1 (105 dmg)"), lore(killer).toString());
        assertTrue(lore(killer).contains("• Last Killed: Victim"), lore(killer).toString());
    }

    /**
     * Colours are stripped and lines trimmed, so leading spaces don't matter but the bullet
     * character stays.
     */
    private static List<String> lore(CraftPlayer player) {
        return player.getItemInHand().getItemMeta().getLore().stream().map(l -> ChatColor.stripColor(l).trim()).collect(Collectors.toList());
    }
}
