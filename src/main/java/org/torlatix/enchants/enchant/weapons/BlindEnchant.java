/*
 * Gives sword, rod and bow hits a level-scaled chance to blind the target briefly, with an
 * angry-villager effect.
 */
package org.torlatix.enchants.enchant.weapons;

import org.bukkit.EntityEffect;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, expeditionEnchant = true, description = "Chance of causing blindness when attacking.")
public class BlindEnchant extends InfusedEnchant {

    public BlindEnchant() {
        super("Blind", MaterialList.SWORD_RODS_BOWS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // The chance passed to getChance is 0.6 per level, e.g. 1.8 at level 3.
        double chance = 0.6 * enchantLevel;
        if (!RandomUtil.getChance(chance))
            return;

        // Ticks are truncated before multiplying by level: a random factor of 1.0 gives 20 ticks,
        // and times level 3 that is 60.
        int time = (int) (20 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        // The amplifier is level minus one, except that levels above 3 drop back to 1: level 3
        // gives 2 and level 4 gives 1.
        int effectLevel = enchantLevel - 1 > 2 ? 1 : enchantLevel - 1;

        target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, time, effectLevel), true);
        target.playEffect(EntityEffect.VILLAGER_ANGRY);
    }
}
