package com.rit.sucy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

/** Enchants kept as lore lines on items, written and read through the plugin's own enchants. */
class CustomEnchantmentTest {

    private static CraftServer server;

    @BeforeAll
    static void start() {
        server = CraftServer.start();
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void loreLinesAreAddedReplacedReadAndRemoved() {
        CustomEnchantment lifesteal = EnchantType.LIFESTEAL.getEnchant();
        CustomEnchantment doubleStrike = EnchantType.DOUBLE_STRIKE.getEnchant();
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setLore(Collections.singletonList("\u00a7a3 slots"));
        sword.setItemMeta(meta);

        lifesteal.addToItem(sword, 3);
        doubleStrike.addToItem(sword, 2);
        lifesteal.addToItem(sword, 5);
        assertEquals(Arrays.asList("\u00a77Lifesteal V", "\u00a77Double Strike II", "\u00a7a3 slots"),
                sword.getItemMeta().getLore());
        Map<CustomEnchantment, Integer> enchants = EnchantmentAPI.getEnchantments(sword);
        assertEquals(5, (int) enchants.get(lifesteal));
        assertEquals(2, enchants.size());
        assertEquals(5, EnchantmentAPI.getLevelOnEnchant(sword, "Lifesteal"));

        lifesteal.removeFromItem(sword);
        assertFalse(EnchantmentAPI.itemHasEnchantment(sword, "Lifesteal"));
        assertTrue(EnchantmentAPI.itemHasEnchantment(sword, "Double Strike"));
        EnchantmentAPI.removeEnchantments(sword);
        assertEquals(Collections.singletonList("\u00a7a3 slots"), sword.getItemMeta().getLore());

        // A fresh mutable map, empty for plain or missing items
        EnchantmentAPI.getEnchantments(new ItemStack(Material.DIAMOND_SWORD)).put(lifesteal, 1);
        assertTrue(EnchantmentAPI.getEnchantments(new ItemStack(Material.DIAMOND_SWORD)).isEmpty());
        assertTrue(EnchantmentAPI.getEnchantments(null).isEmpty());
        assertFalse(EnchantmentAPI.itemHasEnchantment(null, "Lifesteal"));
    }

    @Test
    void namesMatchExactly() {
        ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
        EnchantType.GODLY_HEALTH_BOOST.getEnchant().addToItem(helmet, 3);
        assertEquals(3, EnchantmentAPI.getLevelOnEnchant(helmet, "Godly Health Boost"));
        assertEquals(0, EnchantmentAPI.getLevelOnEnchant(helmet, "Health Boost"));
        assertFalse(EnchantmentAPI.itemHasEnchantment(helmet, "Health Boost"));
        assertTrue(EnchantmentAPI.getEnchantment("Health Boost") == EnchantType.HEALTH_BOOST.getEnchant());
    }
}
