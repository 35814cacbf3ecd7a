/*
 * Axe enchant that raises the damage of a hit on a player who is holding a sword at that moment.
 * The increase is a small random fraction that grows with level. Cancelled events are skipped.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
		maxLevel = 8, 
		description = "Multiplies damage against players who are wielding a sword at the time they are hit."
		)
public class InsanityEnchant extends InfusedEnchant {
    public InsanityEnchant() {
        super("Insanity", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    	if (event.isCancelled()) return;
    	if (!(target instanceof Player)) return;
    	
    	Player other = (Player)target;
        ItemStack itemStack = other.getItemInHand();
        if (!(itemStack != null && MaterialList.SWORD.hasMaterial(itemStack.getType()))) return;
        
        // The fraction is capped at 4%: level 8 with a roll of 0.008 gives 0.064, cut to 0.04, so
        // 10 damage becomes 10.4.
        double multiple = Math.min(enchantLevel * RandomUtil.getRandDouble(0.0015, 0.01), 0.04);

        event.setDamage(event.getDamage() + (event.getDamage() * multiple));

        // Logs the raised damage, and only for player attackers.
        if (user instanceof Player) EnchantDebug.logDamageIncrease((Player)user, event.getDamage(), "Insanity");
    }
}
