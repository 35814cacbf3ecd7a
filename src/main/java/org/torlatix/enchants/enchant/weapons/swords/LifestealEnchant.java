/*
 * Sword and rod enchant that, on a successful roll when the holder attacks, heals the holder by an
 * amount that scales with level. Heals to players are logged.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "Chance of regaining health when attacking a player.")
public class LifestealEnchant extends InfusedEnchant {
    public LifestealEnchant() {
        super("Lifesteal", MaterialList.SWORD_RODS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {

        // Players carrying necromancerMask metadata can't be drained. Non-player targets always go
        // on to the roll.
        if (target instanceof Player && target.hasMetadata("necromancerMask")) {
            return;
        }

        double chance = 0.4 * enchantLevel;

        if (!RandomUtil.getChance(chance)) {
            return;
        }

        // A random factor between 0.5 and 0.8 is multiplied by the level. For example, level 5
        // with 0.6 heals 3.0.
        double healthGain = RandomUtil.getRandDouble(0.5, 0.8) * enchantLevel;
        // The sum is capped at max health because Bukkit's setHealth rejects values above it.
        user.setHealth(Math.min(user.getHealth() + healthGain, user.getMaxHealth()));

        if (user instanceof Player) {
            EnchantDebug.logHealthAdded((Player) user, healthGain, "Lifesteal");
        }
    }
}
