/*
 * When the wearer is hit by a living attacker, may slow that attacker for a short time scaled by
 * level.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 3,
    expeditionEnchant = true,
    description = "Can cause slowness to the attacker when attacked."
)
public class FrozenEnchant extends InfusedEnchant {
    public FrozenEnchant() {
        super("Frozen", MaterialList.ARMOR);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        // Damage with no attacker has nobody to slow, so it is skipped.
        if(attacker == null){return;}
        // A wearer tagged with silence metadata gets no effect.
        if(user.hasMetadata("silence")){return;}
        double chance = 0.25 * enchantLevel;
        if(!RandomUtil.getChance(chance)){return;}
        // The cast truncates before the multiply by level: a roll of 0.75 gives 15 ticks, and at
        // level 3 that becomes 45 ticks.
        int time = (int)(20*RandomUtil.getRandDouble(0.5D, 1.2D))*enchantLevel;
        int effectLevel = (enchantLevel-1) > 2 ? 1 : (enchantLevel-1);
        attacker.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, time, effectLevel));
    }
}
