/*
 * On each defense hit, rolls a level-scaled chance and, on success, strips a fixed set of nine
 * negative potion effects from the wearer.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.Arrays;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 5,
    expeditionEnchant = true,
    description = "Chance to dispel all debuffs when you take damage."
)
public class FearlessEnchant extends InfusedEnchant {

    /**
     * Effects removed on a successful roll; the array is built once in the constructor and shared
     * by every call.
     */
    private final PotionEffectType[] negativeEffects;

    public FearlessEnchant(){
        super("Fearless", MaterialList.ARMOR);
        this.stacks = true;
        this.negativeEffects = new PotionEffectType[]{PotionEffectType.BLINDNESS, PotionEffectType.WITHER, PotionEffectType.POISON, PotionEffectType.SLOW,
                PotionEffectType.HARM, PotionEffectType.SLOW_DIGGING, PotionEffectType.CONFUSION, PotionEffectType.HUNGER, PotionEffectType.WEAKNESS};
    }


    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        // The chance value is 0.5 per level, so the maximum level 5 passes 2.5; attacker and event
        // are not read, so the source of the damage does not matter.
        double chance = 0.5 * enchantLevel;
        if(!RandomUtil.getChance(chance)){return;}
        // removePotionEffect is called for every listed type, whether or not the user has that
        // effect.
        Arrays.stream(negativeEffects).forEach(user::removePotionEffect);
    }
}
