/*
 * Checks the Teleblock bow enchant against a target's ender pearls and its soul cost. The shooter
 * gets a rune by command and applies it to the bow in slot 1. The shooter then gets and
 * right-clicks a soul gem before holding the bow again. The first shot must remove as many pearls
 * as the last message reports and cost 10 to 20 souls. Two more shots, 20 ticks apart, must cost
 * nothing.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.item.souls.SoulGem;

class TeleblockEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void teleblockTakesTheNamedPearlsAndChargesNothingDuringTheCooldown() {
        CraftPlayer shooter = server.join("Shooter"), target = server.join("Target");
        shooter.setOp(true);
        shooter.getInventory().setItem(1, new ItemStack(Material.BOW, 1));
        // Arguments are name, level, success and destroy rates, so 100 and 0 make applying the
        // level 5 rune certain.
        shooter.performCommand("giveenchant enchant Shooter Teleblock 5 100 0");
        // The rune, in slot 0, is picked onto the cursor and clicked onto the bow in slot 1.
        shooter.pick(0);
        shooter.click(1, ClickType.LEFT);
        // With slot 0 free again, the gem lands there and is right-clicked before the bow is held.
        shooter.performCommand("givesoul gem Shooter 1000");
        shooter.hold(0);
        shooter.rightClick();
        shooter.hold(1);
        // Two stacks of 16 give 32 pearls spread over two slots.
        target.getInventory().setItem(0, new ItemStack(Material.ENDER_PEARL, 16));
        target.getInventory().setItem(1, new ItemStack(Material.ENDER_PEARL, 16));

        shooter.shoot(target, 2);
        List<String> messages = target.getMessages();
        // Only the last message is read, with colours stripped, and the regex captures the digits
        // after "lost -".
        Matcher lost = Pattern.compile("lost -(\\d+) enderpearls").matcher(ChatColor.stripColor(messages.get(messages.size() - 1)));
        assertTrue(lost.find(), messages.toString());
        // For example, "lost -20" requires 32 - 20 = 12 pearls left in the whole inventory.
        assertEquals(32 - Integer.parseInt(lost.group(1)), pearls(target));

        int souls = SoulGem.getSoulAmount(shooter.getInventory().getItem(0));
        // From a gem of 1000, the first activated shot may cost between 10 and 20 souls.
        assertTrue(souls >= 980 && souls <= 990, "souls: " + souls);
        for (int i = 0; i < 2; i++) {
            server.tick(20);
            shooter.shoot(target, 2);
        }
        // The soul count must be unchanged after both later shots.
        assertEquals(souls, SoulGem.getSoulAmount(shooter.getInventory().getItem(0)));
    }

    /**
     * Empty slots come back as null in getContents, so they are filtered out before the pearl
     * amounts are summed.
     */
    private static int pearls(CraftPlayer player) {
        return Arrays.stream(player.getInventory().getContents()).filter(s -> s != null && s.getType() == Material.ENDER_PEARL).mapToInt(ItemStack::getAmount).sum();
    }
}
