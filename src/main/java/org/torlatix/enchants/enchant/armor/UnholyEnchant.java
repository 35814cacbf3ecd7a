/*
 * When this wearer deals damage, there is a chance to give the target Weakness. The chance is 1
 * per level, and silenced wearers never trigger it. The effect length and amplifier both come from
 * the enchant level.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "Gives a chance to deal weakness.")
public class UnholyEnchant extends InfusedEnchant {

    public UnholyEnchant() {
        super("Unholy", MaterialList.ARMOR);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        final double chance = 1D * enchantLevel;
        if (user.hasMetadata("silence")) {
            return;
        }
        if (!RandomUtil.getChance(chance)) {
            return;
        }
        // The random factor is cast to int before the multiply. At level 3 with a factor of 0.8,
        // the time is (int) 16.0 × 3 = 48 ticks.
        int time = (int) (20 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        // The amplifier is level − 1 for levels 1 to 3, giving 0, 1 and 2. Levels 4 and 5 drop
        // back to 1.
        int level = enchantLevel - 1 > 2 ? 1 : enchantLevel - 1;
        target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, time, level), true);
    }
}
