/*
 * Axe enchant that multiplies the damage of a hit on a player by a factor chosen from the
 * attacker's current health fraction. Cancelled events and silenced attackers are left untouched.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
		maxLevel = 5, 
		description = "Deal more damage to your opponent when you are on low health."
		)
public class EnforcerEnchant extends InfusedEnchant {
    public EnforcerEnchant() {
        super("Enforcer", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    	if (event.isCancelled()) return;
    	if (user.hasMetadata("silence")) return;
    	if (!(target instanceof Player)) return;
    	
    	// Example: 8 of 20 health gives 0.4, which falls in the 1.15 tier, so 10 damage becomes
    	// 11.5.
    	double healthFraction = user.getHealth() / user.getMaxHealth();
    	// The tier depends only on health; enchantLevel is not used.
    	double multiplier = 0.0;
        
        // Lower health gives a bigger boost: at or above 75% the damage is x1.05, and below 25% it
        // is x1.2.
        if (healthFraction >= .75) {
        	multiplier += 1.05;
        } else if (healthFraction < .75 && healthFraction >= .50) {
        	multiplier += 1.1;
        } else if (healthFraction < .50 && healthFraction >= .25) {
        	multiplier += 1.15;
        } else{
        	multiplier += 1.2;
        }
        
        event.setDamage(event.getDamage() * multiplier);

        // Logs the damage after the multiplier, and only when the attacker is a player.
        if (user instanceof Player) EnchantDebug.logDamageIncrease((Player)user, event.getDamage(), "Enforcer");
    }
}
