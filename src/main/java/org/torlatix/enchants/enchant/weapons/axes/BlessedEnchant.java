/*
 * Axe enchant that, when its wielder hits a player, may strip a fixed set of negative potion
 * effects from the wielder itself, not from the target. The removal runs later as a scheduled
 * task.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import java.util.Arrays;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
		maxLevel = 4, 
		description = "A chance of removing debuffs.",
		expeditionEnchant = true
		)
public class BlessedEnchant extends InfusedEnchant {
    /**
     * The nine effect types cleared on a proc; any type not listed here is left in place.
     */
    private final PotionEffectType[] negativeEffects = new PotionEffectType[] {PotionEffectType.BLINDNESS, PotionEffectType.WITHER, PotionEffectType.POISON, PotionEffectType.SLOW, PotionEffectType.HARM, PotionEffectType.SLOW_DIGGING, PotionEffectType.CONFUSION, PotionEffectType.HUNGER, PotionEffectType.WEAKNESS};
    public BlessedEnchant() {
        super("Blessed", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    	if (!(target instanceof Player)) return;
    	
        // There is no silence or lucky-charm check here; level 4 passes 6.0 to getChance.
        double chance = 1.5 * enchantLevel;

        if (!RandomUtil.getChance(chance)) return;
        
        // Each listed type is removed from the attacker after a delay of 10 through
        // RunnableBuilder.
        RunnableBuilder.bind(() -> Arrays.stream(negativeEffects).forEach(user::removePotionEffect)).runSyncLater(10);
    }
}
