package org.torlatix.enchants.enchant.armor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class TitanForgedEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void levelOneRepairsTheDamagedPiece() {
        CraftPlayer attacker = server.join("Attacker"), wearer = server.join("Wearer");
        ItemStack chestplate = EnchantType.TITAN_FORGED.getEnchant().addToItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1), 1);
        // In Bukkit durability counts damage taken, so a value below 100 after the hits means a
        // repair.
        chestplate.setDurability((short) 100);
        wearer.getInventory().setItem(9, chestplate);
        wearer.wear(9);
        // The loop watches this stack, so the repair must land on the worn stack itself.
        ItemStack worn = wearer.getInventory().getChestplate();
        for (int i = 0; i < 1000 && worn.getDurability() == 100; i++) {
            attacker.hit(wearer, 0);
            server.tick(11);
        }
        // Any value below 100 passes, because the size of the repair is not checked.
        assertTrue(worn.getDurability() < 100);
    }
}
