/*
 * Axe enchant that, when a player hits another player, may deal a small random amount of damage to
 * each non-allied player near the attacker. A 'silence' tag on the attacker disables it.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.EntityUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
		maxLevel = 7, 
		expeditionEnchant = true, 
		description = "Damages players within a radius that increases with the level of enchant."
		)
public class CleaveEnchant extends InfusedEnchant {
    public CleaveEnchant() {
        super("Cleave", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    	if (!(user instanceof Player)) return;
    	if (!(target instanceof Player)) return;
    	if (user.hasMetadata("silence")) return;
        double chance = 0.75;

        // Chance scales linearly with level: level 4 passes 3.0 to getChance.
        chance *= enchantLevel;
        
        if (!RandomUtil.getChance(chance)) return;
        
        // The radius equals the level but is capped at 5, so levels 5, 6 and 7 all search the same
        // box.
        double radius = Math.min(enchantLevel, 5.0D);
        
        // The box is centred on the attacker, so the struck target is hit again if in range;
        // FactionUtil allies are skipped, and each player gets a separate roll between 1 and 2.
        for (Entity entity : user.getNearbyEntities(radius, radius, radius)) {
        	if (!(entity instanceof Player)) continue;
        	Player other = (Player)entity;
        	if (FactionUtil.isAlly((Player)user, other)) continue;
        	EntityUtil.damagePlayer(other, RandomUtil.getRandDouble(1D, 2D));
        }
    }
}
