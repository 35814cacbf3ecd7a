/*
 * Starts a server with two players, lets one hit the other for 5 damage and, after one tick,
 * expects a living-entity spawn packet among the packets sent to the attacker.
 */
package org.torlatix.enchants.listener;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class DamageIndicatorListenerTest {

    @Test
    void aHitShowsTheDamageToThePlayersNearby() {
        CraftServer server = CraftServer.start();
        try {
            CraftPlayer attacker = server.join("Attacker");
            CraftPlayer victim = server.join("Victim");

            attacker.hit(victim, 5);
            server.tick(1);
            assertTrue(attacker.getHandle().playerConnection.getSentPackets().stream()
                    .anyMatch(packet -> packet instanceof PacketPlayOutSpawnEntityLiving));
        } finally {
            // Stopping in finally shuts the server down even when the assertion or a setup step
            // throws.
            server.stop();
        }
    }
}
