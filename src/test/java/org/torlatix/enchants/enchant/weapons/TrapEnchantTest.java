/*
 * Checks that a target's metaphysical metadata sometimes blocks the Trap effect of a level 3
 * sword. After 2000 zero-damage hits, the test counts the target's chat messages that report a
 * block and needs more than 10 of them.
 */
package org.torlatix.enchants.enchant.weapons;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantType;

class TrapEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void metaphysicalBlocksTrapInPercentPerLevel() {
        CraftPlayer user = server.join("User"), target = server.join("Target");
        user.getInventory().setItem(0, EnchantType.TRAP.getEnchant().addToItem(new ItemStack(Material.DIAMOND_SWORD, 1), 3));
        // 10 and 26 percent at level 4, so about 1 of 3 procs (6 percent of hits) is blocked.
        target.setMetadata("metaphysicalEnchant", new FixedMetadataValue(Enchants.getInstance(), 4));
        // Both metadata keys carry level 4 with the plugin as owner.
        target.setMetadata("HmetaphysicalEnchant", new FixedMetadataValue(Enchants.getInstance(), 4));
        target.setMaximumNoDamageTicks(0);

        for (int i = 0; i < 2000; i++) {
            // At about 6 percent of 2000 hits, around 120 blocks are expected, well above the
            // threshold of 10.
            user.hit(target, 0);
        }
        // Every message the target received is counted, not only the last one.
        long blocked = target.getMessages().stream().filter(m -> m.contains("has been blocked due to your")).count();
        assertTrue(blocked > 10, "blocked: " + blocked);
    }
}
