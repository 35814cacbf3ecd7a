/*
 * Starts two bleed tasks on one player in the same tick. It checks that the bleedTask marker is
 * still set after one tick and gone after three more.
 */
package org.torlatix.enchants.util.task;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.Enchants;

class BleedTaskTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void aRefusedSecondBleedLeavesTheRunningBleedMarked() {
        CraftPlayer player = server.join("Bleeder");
        new BleedTask(player, 3).runTaskTimer(Enchants.getInstance(), 1, 1);
        new BleedTask(player, 3).runTaskTimer(Enchants.getInstance(), 1, 1);
        server.tick(1);
        assertTrue(player.hasMetadata("bleedTask"));
        server.tick(3);
        // The marker clears once the running bleed ends, so the refused second task did not remove
        // it earlier.
        assertFalse(player.hasMetadata("bleedTask"));
    }
}
