/*
 * Checks that when a wearer of Lifebloom leggings takes a big hit, only players in the same
 * faction are healed. JUnit makes a new instance for each test method, so each test starts its own
 * server in the field initializer, and stop() shuts it down afterwards. The test puts the wearer
 * and ally in one faction and leaves the stranger outside it, wounds both others by 15, then hurts
 * the wearer by 30.
 */
package org.torlatix.enchants.enchant.armor.leggings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.torlatix.enchants.enchant.EnchantType;

class LifebloomEnchantTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void dyingWearerHealsNearbyAlliesOnly() {
        CraftPlayer wearer = server.join("Wearer"), ally = server.join("Ally"), stranger = server.join("Stranger");
        Faction faction = Factions.getInstance().createFaction();
        FPlayers.getInstance().getByPlayer(wearer).setFaction(faction);
        FPlayers.getInstance().getByPlayer(ally).setFaction(faction);
        // Level 5 leggings go into slot 9, the slot that wear(9) then uses.
        wearer.getInventory().setItem(9, EnchantType.LIFEBLOOM.getEnchant().addToItem(new ItemStack(Material.DIAMOND_LEGGINGS, 1), 5));
        wearer.wear(9);
        ally.hurt(DamageCause.CUSTOM, 15);
        stranger.hurt(DamageCause.CUSTOM, 15);

        wearer.hurt(DamageCause.CUSTOM, 30);
        // The stranger's expected 5 shows that 15 damage leaves 5 health, so the ally's 15 means a
        // heal of 10, while the stranger gets nothing.
        assertEquals(15, ally.getHealth(), 1e-9);
        assertEquals(5, stranger.getHealth(), 1e-9);
    }
}
