/*
 * Checks two enchants that work with other plugins. Metaphysical boots sometimes stop Slowness,
 * and no effect packet goes out when they do. Cleave's area damage hits a bystander but skips
 * members of the attacker's faction.
 */
package org.torlatix.enchants.enchant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.factions.Faction;
import com.massivecraft.factions.Factions;
import com.massivecraft.factions.FPlayers;

import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEffect;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Enchants that go through the packet and faction stand-ins. */
class OutsidePluginsTest {
    private final CraftServer server = CraftServer.start();

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void metaphysicalBootsSometimesDropSlowness() {
        CraftPlayer player = server.join("Walker");
        player.setOp(true);
        // The book is given into slot 0, picked up and left-clicked onto the boots in slot 9
        // before they are worn.
        player.getInventory().setItem(9, new ItemStack(Material.DIAMOND_BOOTS, 1));
        player.performCommand("giveenchant enchant Walker Metaphysical 4");
        player.pick(0);
        player.click(9, ClickType.LEFT);
        player.wear(9);

        int resisted = 0;
        for (int i = 0; i < 300; i++) {
            // Removing the effect first makes every add a fresh application, so each try is
            // independent.
            player.removePotionEffect(PotionEffectType.SLOW);
            player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 0));
            // A try counts as resisted when the effect is absent right after being added.
            if (!player.hasPotionEffect(PotionEffectType.SLOW)) resisted++;
        }
        // 8 % at level IV; a dropped packet is never recorded as sent.
        assertTrue(resisted > 0 && resisted < 100, "resisted " + resisted);
        // The test expects exactly one entity-effect packet for each Slowness that was not
        // resisted. Effect packets from any other source would break this equality.
        assertEquals(300 - resisted, player.getHandle().playerConnection.getSentPackets().stream()
                .filter(packet -> packet instanceof PacketPlayOutEntityEffect).count());
    }

    @Test
    void cleaveSparesFactionAllies() {
        CraftPlayer attacker = server.join("Axeman");
        CraftPlayer target = server.join("Target");
        CraftPlayer ally = server.join("Comrade");
        CraftPlayer enemy = server.join("Foe");
        // The attacker and the ally share a faction, while the target and the enemy have none.
        Faction faction = Factions.getInstance().createFaction();
        FPlayers.getInstance().getByPlayer(attacker).setFaction(faction);
        FPlayers.getInstance().getByPlayer(ally).setFaction(faction);
        attacker.setOp(true);
        attacker.getInventory().setItem(1, new ItemStack(Material.DIAMOND_AXE, 1));
        attacker.performCommand("giveenchant enchant Axeman Cleave 7");
        attacker.pick(0);
        attacker.click(1, ClickType.LEFT);
        // Holding slot 1 puts the enchanted axe in hand for the hits.
        attacker.hold(1);

        // Cleave procs at 5.25 % per hit and damages everyone near the attacker but allies.
        for (int i = 0; i < 1000 && enemy.getHealth() == enemy.getMaxHealth(); i++) {
            attacker.hit(target, 1);
            server.tick(10);
        }
        assertTrue(enemy.getHealth() < enemy.getMaxHealth());
        // The ally stood near the attacker through every proc and must still be at full health.
        assertEquals(ally.getMaxHealth(), ally.getHealth());
    }
}
