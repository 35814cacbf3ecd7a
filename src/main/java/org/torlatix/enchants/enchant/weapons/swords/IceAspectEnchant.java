/*
 * Gives swords a chance on each hit to slow the target, for a random time that grows with level.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 3,
    expeditionEnchant = true,
    description = "A chance of causing the slowness effect on your enemy."
)
public class IceAspectEnchant extends InfusedEnchant {

    public IceAspectEnchant() {
        super("Ice Aspect", MaterialList.SWORD);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // 0.75 per level, or 0.825 with luckyCharmExtraProcs: level 3 gives 2.25 or 2.475.
        double chance = (user.hasMetadata("luckyCharmExtraProcs") ? 0.825 : 0.75) * enchantLevel;

        if (user.hasMetadata("silence")) {
            return;
        }

        if (!RandomUtil.getChance(chance)) {
            return;
        }

        // A base of 10 to 24 ticks, truncated, then times the level: level 2 gives 20 to 48 ticks.
        int time = (int) (20.0 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        // The cap to 1 applies only from level 4, so at the max level of 3 the amplifier reaches
        // 2.
        int effectLevel = (enchantLevel - 1) > 2 ? 1 : (enchantLevel - 1);

        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, time, effectLevel));
    }
}
