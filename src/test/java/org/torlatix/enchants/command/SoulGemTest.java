/*
 * Checks that splitting, withdrawing and merging soul gems keep the total at 100 souls. A gem of
 * 100 is held, split into three, 10 souls are withdrawn, and the withdrawn gem is clicked back
 * onto the first. After each step the amounts are read in inventory slot order.
 */
package org.torlatix.enchants.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.item.souls.SoulGem;

class SoulGemTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void splittingWithdrawingAndMergingKeepTheSouls() {
        CraftPlayer player = server.join("Reaper");
        player.setOp(true);
        player.performCommand("givesoul gem Reaper 100");
        player.hold(0);
        assertEquals(Arrays.asList(100), souls(player));

        // 100 into 3: the last new gem carries the remainder.
        player.performCommand("splitsouls 3");
        // 100 divided by 3 is 33 with remainder 1, so the gems hold 33, 33 and 34. The original
        // gem of 100 is gone, and the total is still 100.
        assertEquals(Arrays.asList(33, 33, 34), souls(player));

        player.performCommand("withdrawsouls 10");
        // The held gem in slot 0 drops from 33 to 23, and a new gem of 10 appears in slot 3.
        assertEquals(Arrays.asList(23, 33, 34, 10), souls(player));

        // Left-clicking the 10-soul gem onto slot 0 gives 23 + 10 = 33. The cursor is then left
        // without a gem.
        player.pick(3);
        player.click(0, ClickType.LEFT);
        assertEquals(Arrays.asList(33, 33, 34), souls(player));
        assertFalse(SoulGem.isSoulGem(player.getItemOnCursor()));
    }

    /**
     * Lists soul amounts in slot order. Empty slots reach isSoulGem as null, so it must answer
     * false for them.
     */
    private static List<Integer> souls(CraftPlayer player) {
        return Arrays.stream(player.getInventory().getContents()).filter(SoulGem::isSoulGem)
                .map(SoulGem::getSoulAmount).collect(Collectors.toList());
    }
}
