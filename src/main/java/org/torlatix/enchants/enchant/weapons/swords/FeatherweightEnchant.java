/*
 * Gives the holder of a sword a brief haste burst on a 2.5-per-level chance. The burst comes from
 * the holder's own hits through applyEffect and, with the same numbers, through
 * applyDefenseEffect.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 3,
    description = "A chance to give a burst of haste."
)
public class FeatherweightEnchant extends InfusedEnchant {

    public FeatherweightEnchant() {
        super("Featherweight", MaterialList.SWORD);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        double chance = 2.5 * enchantLevel;

        if (!RandomUtil.getChance(chance)) {
            return;
        }

        // The cast truncates the random base before the level multiplies it: a roll of 0.83 at
        // level 3 gives (int) 16.6 = 16, times 3 = 48 ticks, and level 3 spans 30 to 72 ticks.
        int time = (int) (20.0 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        // The cap to 2 only applies above level 4, so within the max level of 3 the amplifier is 0
        // to 2.
        int effectLevel = (enchantLevel - 1) > 3 ? 2 : (enchantLevel - 1);

        // The true flag forces this effect over any haste already active.
        user.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, time, effectLevel), true);
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
        double chance = 2.5 * enchantLevel;

        if (!RandomUtil.getChance(chance)) {
            return;
        }

        int time = (int) (20.0 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        int effectLevel = (enchantLevel - 1) > 3 ? 2 : (enchantLevel - 1);

        user.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, time, effectLevel), true);
    }
}
