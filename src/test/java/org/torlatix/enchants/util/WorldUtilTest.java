/*
 * Calls each of the three WorldUtil senders once on the block at 0, 63, 0. It expects exactly
 * three world event packets sent to the only player who joined.
 */
package org.torlatix.enchants.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.server.v1_8_R3.PacketPlayOutWorldEvent;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WorldUtilTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void worldEffectsReachThePlayersInTheWorld() {
        CraftPlayer player = server.join("Watcher");
        Block block = player.getWorld().getBlockAt(0, 63, 0);
        WorldUtil.sendWorldEffect(block, 2001);
        // The overload with an extra leading argument is checked the same way as the two-argument
        // one.
        WorldUtil.sendWorldEffect(block, 1, 2001);
        WorldUtil.sendWorldBreakPacket(block);
        assertEquals(3, player.getHandle().playerConnection.getSentPackets().stream()
                .filter(PacketPlayOutWorldEvent.class::isInstance).count());
    }
}
