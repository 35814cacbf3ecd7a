package org.bukkit.craftbukkit.v1_8_R3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class CraftServerTest {

    @Test
    void hitGoesThroughThePluginAndLowersTheVictimsHealth() {
        CraftServer server = CraftServer.start();
        try {
            CraftPlayer attacker = server.join("Attacker");
            CraftPlayer victim = server.join("Victim");

            assertTrue(attacker.hit(victim, 5));
            assertEquals(15, victim.getHealth(), 0.001);

            // The plugin's DamageIndicatorListener shows "- 5.0 HP" to the players nearby a tick later.
            server.tick(1);
            assertTrue(attacker.getHandle().playerConnection.getSentPackets().stream()
                    .anyMatch(packet -> packet instanceof PacketPlayOutSpawnEntityLiving));
        } finally {
            server.stop();
        }
    }
}
