/*
 * Sets an op to 4 health and runs the relive subcommand. It checks that 40 ticks heal the op to
 * max health, and that a further 40 ticks at 4 health heal nothing.
 */
package org.torlatix.enchants.struct;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ReliveTaskTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void reliveHealsToFullAndStops() {
        CraftPlayer player = server.join("Phoenix");
        player.setOp(true);
        player.setHealth(4);
        player.performCommand("enchants relive");
        // 40 ticks is the time allowed for the heal to reach max health.
        server.tick(40);
        assertEquals(player.getMaxHealth(), player.getHealth());

        // The task ended itself, so nothing heals the player any more.
        player.setHealth(4);
        server.tick(40);
        assertEquals(4, player.getHealth());
    }
}
