/*
 * Rolls a chance on a sword hit against a player to give Slowness. Before it applies, the target's
 * Metaphysical and polymorphic Metaphysical metadata each get a roll that can block the effect and
 * tell the target.
 */
package org.torlatix.enchants.enchant.weapons;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.utils.RandomUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "A chance to give a buffed slowness effect.")
public class TrapEnchant extends InfusedEnchant {

    public TrapEnchant() {
        super("Trap", MaterialList.SWORD);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player)) return;

        // The chance is twice the level, so level 3 rolls 6.
        double chance = 2.0 * enchantLevel;
        if (!RandomUtil.getChance(chance)) return;

        if (target.hasMetadata("metaphysicalEnchant")) {
            // Only the first metadata value is read as the Metaphysical level.
            int metaphysicalLevel = target.getMetadata("metaphysicalEnchant").get(0).asInt();
            double metaphysicalChance = 2.5 * metaphysicalLevel;
            if (RandomUtil.getChance(metaphysicalChance)) {
                target.sendMessage(Enchants.prefix("&c&l* {0} &7has been blocked due to your &fMetaphysical&7!", enchantName));
                return;
            }
        }
        if (target.hasMetadata("HmetaphysicalEnchant")) {
            int polymorphicMetaphysicalLevel = target.getMetadata("HmetaphysicalEnchant").get(0).asInt();
            double polymorphicMetaphysicalChance = 6.5 * polymorphicMetaphysicalLevel;
            if (RandomUtil.getChance(polymorphicMetaphysicalChance)) {
                target.sendMessage(Enchants.prefix("&c&l* {0} &7has been blocked due to your &fPolymorphic Metaphysical&7!", enchantName));
                return;
            }
        }

        // The cast truncates before the level multiplies: a roll of 0.75 gives 15 ticks, and at
        // level 3 that becomes 45 ticks.
        int time = (int) (20.0 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        // Amplifier 2 is the third Slowness tier, since potion amplifiers start at 0; the true
        // flag forces the effect over an existing one.
        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, time, 2), true);
    }
}
