/*
 * Helmet or boots enchant that, when the wearer is hurt at 15 health or less, may grant Speed for
 * a few seconds depending on level.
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

@EnchantInfo(maxLevel = 3, expeditionEnchant = true, description = "Gives speed boost when on low health for a temporary amount of time.")
public class EnderShiftEnchant extends InfusedEnchant {

  public EnderShiftEnchant() {
    super("Ender Shift", MaterialList.HELMET_BOOTS);
  }

  @Override
  public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel,
      EntityDamageEvent event) {
    // Health above 15 skips everything; at exactly 15 the roll still runs.
    if (user.getHealth() > 15D) {
      return;
    }
    if (user.hasMetadata("silence")) {
      return;
    }
    // The chance is 30 per level, 90 at level 3.
    final double chance = 30D * enchantLevel;
    if (!RandomUtil.getChance(chance)) {
      return;
    }
    final int info[] = getSpeedInfo(enchantLevel);
    // Seconds times 20 gives ticks, so level 3 yields Speed amplifier 2 for 120 ticks; the true
    // flag forces it over any existing Speed.
    user.addPotionEffect(
        new PotionEffect(PotionEffectType.SPEED, info[1] * 20, info[0]), true);
  }

  // Returns {amplifier, duration in seconds} for the given level
  public int[] getSpeedInfo(int level) {
    // Level 1 and any level other than 2 or 3 fall to the default.
    switch (level) {
      case 2:
        return new int[]{2, 4};
      case 3:
        return new int[]{2, 6};
      default:
        return new int[]{2, 3};
    }
  }
}
