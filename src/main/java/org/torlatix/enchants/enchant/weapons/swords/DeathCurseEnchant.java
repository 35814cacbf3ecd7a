/*
 * Sword enchant that, on a chance roll, gives the target blindness, poison, slowness and wither.
 * All four share one duration and one amplifier, both derived from the enchant level.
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

@EnchantInfo(maxLevel = 4, description = "Chance to proc blindness, wither, poison and slowness against other players.")
public class DeathCurseEnchant extends InfusedEnchant {

  public DeathCurseEnchant() {
    super("Death Curse", MaterialList.SWORD);
  }

  @Override
  public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    // The per-level base becomes 0.65 with lucky charm metadata; e.g. level 4 gives 2.0 normally
    // or 2.6 with the charm.
    double baseChance = 0.5;

    // Higher proc chance with lucky charm:
    if (user.hasMetadata("luckyCharmExtraProcs")) {
      baseChance = 0.65;
    }

    final double chance = baseChance * enchantLevel;

    if (!RandomUtil.getChance(chance)) {
      return;
    }

    // The cast truncates before the level multiplies: 20 * 0.5..1.2 gives 10 to 24, so level 4
    // yields 40 to 96 ticks.
    int time = (int) (20 * RandomUtil.getRandDouble(0.5, 1.2)) * enchantLevel;
    // The amplifier is level minus one, giving 0 at level 1 and 3 at level 4; only a level of 5 or
    // more takes the value 2.
    int effectLevel = enchantLevel - 1 > 3 ?
        2 : enchantLevel - 1;

    target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, time, effectLevel));
    target.addPotionEffect(new PotionEffect(PotionEffectType.POISON, time, effectLevel));
    target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, time, effectLevel));
    target.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, time, effectLevel));
  }
}
