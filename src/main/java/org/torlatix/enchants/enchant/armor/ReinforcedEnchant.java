/*
 * Gives a short, random damage-resistance buff when a wearer at 10 health or less takes a hit and
 * is not silenced. The buff's length scales with level, and the amplifier is taken from the level
 * with a cap.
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

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "When at low HP, you will receive a damage " +
                                                                   "resistance buff.")
public class ReinforcedEnchant extends InfusedEnchant
{
    public ReinforcedEnchant()
    {
        super("Reinforced", MaterialList.ARMOR);
        stacks = true;
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event)
    {
        // Health above 10, that is more than five hearts, skips the proc; exactly 10 still
        // qualifies.
        if (user.getHealth() > 10)
        {
            return;
        }

        if (user.hasMetadata("silence"))
        {
            return;
        }

        // Level 3 passes 3 to getChance.
        double chance = 1 * enchantLevel;

        if (!RandomUtil.getChance(chance))
        {
            return;
        }

        // The cast truncates before the level multiplies, so a draw of 0.83 gives 16 ticks, and at
        // level 3 that is 48 ticks, about 2.4 seconds.
        int time = (int) (20 * RandomUtil.getRandDouble(.5, 1.2)) * enchantLevel;

        // amplifier: lvl 1 -> 0; lvl 2 -> 1; lvl 3 -> 2; lvl 4 and up -> 1
        enchantLevel = enchantLevel - 1 > 2 ? 1 : enchantLevel - 1;

        // The reassigned enchantLevel is now the amplifier, so level 3 gives Resistance III for
        // the computed ticks; the true flag overrides any current Resistance.
        user.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, time, enchantLevel), true);
    }
}
