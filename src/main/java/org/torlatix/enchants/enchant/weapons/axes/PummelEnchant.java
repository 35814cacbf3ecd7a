/*
 * Axe enchant that may give the struck player Slowness in player-versus-player hits, with length
 * and strength growing by level. It does not check silence or the lucky charm.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
		maxLevel = 3, 
		description = "Chance to slow nearby enemy players for a short period of time."
		)
public class PummelEnchant extends InfusedEnchant {
    public PummelEnchant() {
        super("Pummel", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player)) return;

        double chance = 1.0;

        chance *= enchantLevel;

        if (!RandomUtil.getChance(chance)) return;

        // The cast happens before the level multiply: a roll of 1.0 at level 3 gives 20 times 3,
        // which is 60 ticks.
        int time = (int) (20 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        // With a max level of 3 this gives amplifier 0, 1 or 2; the branch that returns 1 is only
        // reached above level 3.
        int effectLevel = enchantLevel - 1 > 2 ? 1 : enchantLevel - 1;
        
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, time, effectLevel), true);
    }
}
