/*
 * Heals the shooter when a bow hit passes a level-scaled chance roll, by the hit's damage plus a
 * small random bonus, capped at the shooter's maximum health.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "A chance to steal health from opponent while fighting.")
public class ArrowLifestealEnchant extends InfusedEnchant {

    public ArrowLifestealEnchant() {
        super("Arrow Lifesteal", MaterialList.BOW);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // The chance grows linearly with level: level 1 passes 3.0 to RandomUtil.getChance, and
        // level 5 passes 15.0.
        double chance = 3.0 * enchantLevel;
        if (!RandomUtil.getChance(chance)) return;

        // Worked example: 6 damage at level 5 with a random factor of 0.5 gives 6 + 0.5 × 5 = 8.5
        // health.
        double healthGain = event.getDamage() + (RandomUtil.getRandDouble(0.1, 1.0) * enchantLevel);

        // The cap keeps the value within Bukkit's allowed range, since setHealth rejects values
        // above the maximum.
        user.setHealth(Math.min(user.getHealth() + healthGain, user.getMaxHealth()));
    }

}
