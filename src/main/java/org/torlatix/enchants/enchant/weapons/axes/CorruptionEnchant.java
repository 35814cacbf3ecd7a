/*
 * Axe enchant that, in player-versus-player hits, may give the target Weakness and start a bleed
 * task on them. 'silence' on the attacker blocks it, and 'luckyCharmExtraProcs' adds 0.1 to the
 * base chance.
 */
package org.torlatix.enchants.enchant.weapons.axes;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;
import org.torlatix.enchants.util.task.BleedTask;

@EnchantInfo(maxLevel = 5, description = "Chance to give weakness and bleeding effect to your enemy.")
public class CorruptionEnchant extends InfusedEnchant {
    public CorruptionEnchant() {
        super("Corruption", MaterialList.AXE);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player)) return;

        double chance = 0.5;

        if (user.hasMetadata("luckyCharmExtraProcs")) chance += 0.1;

        chance *= enchantLevel;

        if (user.hasMetadata("silence")) return;

        if (!RandomUtil.getChance(chance)) return;
        // The cast happens before multiplying by the level: a roll of 0.8 gives 16, and at level 3
        // that becomes 48 ticks of Weakness.
        int time = (int) (20 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
        // Amplifier by level: 1 gives 0, 2 gives 1, 3 gives 2, and then 4 and 5 drop back to 1.
        int effectLevel = enchantLevel - 1 > 2 ? 1 : enchantLevel - 1;
        
        target.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, time, effectLevel), true);
        // The bleed task starts after 20 ticks and repeats every 27 ticks.
        new BleedTask((Player)target, RandomUtil.getRandInt(5, enchantLevel * 6)).runTaskTimer(Enchants.getInstance(), 20, 27);
    }
}
