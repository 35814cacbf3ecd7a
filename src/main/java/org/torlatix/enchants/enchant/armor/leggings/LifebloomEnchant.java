/*
 * When a player dies, heals the faction allies around them by the Lifebloom level on their
 * leggings. A silenced player or leggings without the enchant give nothing.
 */
package org.torlatix.enchants.enchant.armor.leggings;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "When you die, your nearby allies are healed by one heart per level.")
public class LifebloomEnchant extends InfusedEnchant implements Listener {

    public LifebloomEnchant() {
        super("Lifebloom", MaterialList.LEGGINGS);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        if (player.hasMetadata("silence")) return;

        // Only the leggings are read, so Lifebloom on other armor has no effect.
        int level = EnchantmentAPI.getEnchantments(player.getInventory().getLeggings()).getOrDefault(this, 0);
        if (level <= 0) return;

        // Allies within 4 blocks plus one per level are healed, never past their max health.
        double range = 4 + level, heal = 2.0 * level;
        // At level 3 the box reaches 7 blocks each way and heals 6.0 health, three hearts.
        for (Entity entity : player.getNearbyEntities(range, range, range)) {
            // Only players in the dead player's faction alliance are healed; other entities are
            // skipped.
            if (!(entity instanceof Player) || !FactionUtil.isAlly(player, (Player) entity)) continue;
            Player ally = (Player) entity;
            ally.setHealth(Math.min(ally.getHealth() + heal, ally.getMaxHealth()));
            EnchantDebug.logHealthAdded(ally, heal, "Lifebloom");
        }
    }
}
