/*
 * Checks that Rot And Decay on worn leggings starts after a hit on its wearer, then hurts enemies
 * who step onto the nearby ground, spares the wearer's faction members, and stops once the effect
 * has run out. The test builds a stone floor and puts the owner and the ally in one faction. It
 * triggers the effect with repeated zero-damage hits from the enemy, then moves the players and
 * compares their health.
 */
package org.torlatix.enchants.abilities.rotmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.FPlayers;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class RotManagerTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void rotHurtsEnemiesOnTheDecayUntilItEnds() {
        CraftPlayer owner = server.join("Rotter"), enemy = server.join("Enemy"), ally = server.join("Friend");
        Faction faction = Factions.getInstance().createFaction();
        FPlayers.getInstance().getByPlayer(owner).setFaction(faction);
        FPlayers.getInstance().getByPlayer(ally).setFaction(faction);
        // The floor spans x and z from -5 to 5 at y=63, so every position used later (4.5, 2.5,
        // 1.5 and their negatives at y=64) stands on stone.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                server.getWorld().setType(x, 63, z, Material.STONE);
            }
        }
        ItemStack leggings = new ItemStack(Material.DIAMOND_LEGGINGS, 1);
        EnchantType.ROT_AND_DECAY.getEnchant().addToItem(leggings, 10);
        owner.getInventory().setItem(9, leggings);
        owner.wear(9);
        // With no no-damage ticks, each back-to-back hit in the loop registers without the server
        // ticking between hits.
        owner.setMaximumNoDamageTicks(0);
        enemy.move(4.5, 64, 0.5);
        ally.move(-4.5, 64, 0.5);

        // Rot And Decay X procs on 4% of hits.
        for (int i = 0; i < 2000 && !owner.getMessages().toString().contains("decays"); i++) {
            enemy.hit(owner, 0);
        }
        assertTrue(owner.getMessages().toString().contains("decays"));

        // The ally makes the mirror move on the other side, so one step tests both the damage and
        // the faction exemption.
        enemy.move(2.5, 64, 0.5);
        ally.move(-2.5, 64, 0.5);
        assertTrue(enemy.getHealth() < 20, "enemy health " + enemy.getHealth());
        assertEquals(20, ally.getHealth());

        // After ten seconds the ground is plain again.
        server.tick(201);
        double health = enemy.getHealth();
        enemy.move(1.5, 64, 0.5);
        assertEquals(health, enemy.getHealth());
    }
}
