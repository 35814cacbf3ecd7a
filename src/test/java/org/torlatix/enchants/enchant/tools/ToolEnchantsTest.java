/*
 * Runs diamond pickaxe enchants through block breaking: Auto Smelt with Haste, Obsidian Breaker,
 * and Tray. Each test starts its own server, and the @AfterEach method stops it. Each test sets
 * block types at fixed coordinates, has the joined player break or dig them, and then checks the
 * block types. drops() collects the types of all item entities in the world, so the tests can
 * compare what fell.
 */
package org.torlatix.enchants.enchant.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class ToolEnchantsTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void autoSmeltDropsIngotsAndHasteComesWithMining() {
        CraftPlayer miner = server.join("Miner");
        ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE, 1);
        // addToItem changes the pickaxe in place here, so its return value is not needed, and
        // Haste goes onto the same stack at level 2.
        EnchantType.AUTO_SMELT.getEnchant().addToItem(pickaxe, 1);
        EnchantType.HASTE.getEnchant().addToItem(pickaxe, 2);
        miner.getInventory().setItem(0, pickaxe);

        server.getWorld().setType(3, 64, 3, Material.IRON_ORE);
        miner.breakBlock(server.getWorld().getBlockAt(3, 64, 3));
        assertEquals(Material.AIR, server.getWorld().getBlockAt(3, 64, 3).getType());
        // Potion amplifiers start at zero, so Haste level 2 shows up as amplifier 1.
        assertTrue(miner.getActivePotionEffects().stream().anyMatch(e -> e.getType() == PotionEffectType.FAST_DIGGING && e.getAmplifier() == 1));
        // A singleton list means exactly one item entity, an ingot, with no ore dropped beside it.
        assertEquals(Collections.singletonList(Material.IRON_INGOT), drops());
    }

    @Test
    void obsidianBreakerBreaksObsidianAtTheFirstClickOnly() {
        CraftPlayer miner = server.join("Miner");
        miner.getInventory().setItem(0, EnchantType.OBSIDIAN_BREAKER.getEnchant().addToItem(new ItemStack(Material.DIAMOND_PICKAXE, 1), 5));
        // Both blocks are reset on each of 50 rounds, so every round starts from obsidian with
        // stone above it.
        int broken = 0;
        for (int i = 0; i < 50; i++) {
            server.getWorld().setType(0, 60, 0, Material.OBSIDIAN);
            server.getWorld().setType(0, 61, 0, Material.STONE);
            broken += miner.dig(server.getWorld().getBlockAt(0, 60, 0)) ? 1 : 0;
            miner.dig(server.getWorld().getBlockAt(0, 61, 0));
            // A single dig must leave the stone standing, so the enchant must not break ordinary
            // blocks at the first click.
            assertEquals(Material.STONE, server.getWorld().getBlockAt(0, 61, 0).getType());
        }
        // The break rests on chance: both 0 and 50 fail, so over 50 tries obsidian must break
        // sometimes but not every time.
        assertTrue(broken > 0 && broken < 50, "broken: " + broken);
    }

    @Test
    void trayLetsOtherBlocksBreakAndClearsTheNetherrackAround() {
        CraftPlayer miner = server.join("Miner");
        miner.getInventory().setItem(0, EnchantType.TRAY.getEnchant().addToItem(new ItemStack(Material.DIAMOND_PICKAXE, 1), 1));
        server.getWorld().setType(3, 64, 3, Material.STONE);
        // The netherrack sits right next to the stone, one block along z.
        server.getWorld().setType(3, 64, 4, Material.NETHERRACK);

        miner.breakBlock(server.getWorld().getBlockAt(3, 64, 3));
        assertEquals(Material.AIR, server.getWorld().getBlockAt(3, 64, 3).getType());
        assertEquals(Material.AIR, server.getWorld().getBlockAt(3, 64, 4).getType());
        List<Material> drops = drops();
        // Size 2 together with containsAll means exactly one netherrack drop and one stone drop.
        assertTrue(drops.size() == 2 && drops.containsAll(Arrays.asList(Material.NETHERRACK, Material.STONE)), drops.toString());
    }

    /**
     * The whole world is scanned, so items dropped earlier in the same test also count.
     */
    private List<Material> drops() {
        return server.getWorld().getEntities().stream().filter(Item.class::isInstance)
                .map(e -> ((Item) e).getItemStack().getType()).collect(Collectors.toList());
    }
}
