/*
 * Checks that a level 5 Ricochet bow sends an arrow back off the wall it hits. A stone block sits
 * at z 3, and the arrow is placed at z 2.9 moving +z at 2. A ProjectileHitEvent is then fired
 * straight through the plugin manager instead of flying the arrow.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArrow;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class RicochetEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void ricochetReboundsOffTheWallHit() {
        CraftPlayer shooter = server.join("Shooter");
        shooter.getInventory().setItem(0, EnchantType.RICOCHET.getEnchant().addToItem(new ItemStack(Material.BOW, 1), 5));
        server.getWorld().setType(0, 65, 3, Material.STONE);
        // The arrow is built directly with the shooter as its source, so the event sees a bow
        // owner without an actual shot.
        CraftArrow arrow = new CraftArrow(server, server.getWorld(), shooter);
        arrow.teleport(new Location(server.getWorld(), 0.5, 65.5, 2.9));
        arrow.setVelocity(new Vector(0, 0, 2));

        server.getPluginManager().callEvent(new ProjectileHitEvent(arrow));
        // -1.6 is the incoming 2 reversed and scaled by 0.8: 2 × -0.8 = -1.6.
        assertEquals(-1.6, arrow.getVelocity().getZ(), 1e-9);
    }
}
