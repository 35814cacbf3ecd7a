/*
 * Checks that a level 3 Shackle sword affects only mobs tagged as coming from a spawner. Two
 * zombies spawn at the player's location, and only one gets "spawn_reason" metadata set to
 * SPAWNER. Both are hit once, one tick passes, and the second hit is expected to land on the
 * tagged zombie only.
 */
package org.torlatix.enchants.enchant.weapons;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantType;

class ShackleEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void shackleHoldsSpawnerMobsOnly() {
        CraftPlayer player = server.join("Player");
        player.getInventory().setItem(0, EnchantType.SHACKLE.getEnchant().addToItem(new ItemStack(Material.DIAMOND_SWORD, 1), 3));
        Zombie natural = server.getWorld().spawn(player.getLocation(), Zombie.class);
        Zombie spawned = server.getWorld().spawn(player.getLocation(), Zombie.class);
        // The tag is stored as metadata owned by the plugin instance, and the untagged zombie
        // counts as the natural one.
        spawned.setMetadata("spawn_reason", new FixedMetadataValue(Enchants.getInstance(), CreatureSpawnEvent.SpawnReason.SPAWNER));

        // Both zombies take the same first hit, so the metadata tag is their only difference.
        player.hit(natural, 1);
        player.hit(spawned, 1);
        // Only one tick passes, so the natural zombie's second hit failing shows it is still
        // protected after its first hit.
        server.tick(1);
        // The next hit lands at once on the shackled spawner mob only.
        assertFalse(player.hit(natural, 1));
        assertTrue(player.hit(spawned, 1));
    }
}
