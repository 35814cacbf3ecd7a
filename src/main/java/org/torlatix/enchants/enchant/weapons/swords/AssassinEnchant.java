/*
 * Sword enchant that rescales every hit by distance. Within 2 blocks, damage is multiplied by a
 * random 1.2 to 1.45; otherwise a random 1 to 12.5 percent is subtracted. The result, floored at
 * zero, replaces the event damage, and player users get a debug log of the change.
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

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "The closer you are to your enemy, the more damage you deal (up to 1.25x). However, if you are more than 2 blocks away, you will deal LESS damage than normal.")
public class AssassinEnchant extends InfusedEnchant {

  public AssassinEnchant() {
    super("Assassin", MaterialList.SWORD);
  }

  @Override
  public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    // The squared distance avoids a square root; comparing it against 4.0 equals testing a
    // distance under 2 blocks.
    final double distanceSquared = user.getLocation().distanceSquared(target.getLocation());
    double damage;

    // Within 2 blocks (squared distance below 4)
    if (distanceSquared < 4.0) {
      // For example, 10 damage becomes anywhere from 12.0 to 14.5.
      damage = event.getDamage() * RandomUtil.getRandDouble(1.2, 1.45);

      if (user instanceof Player) {
        // Debug only message:
        EnchantDebug.logDamageIncrease((Player) user, damage, "Assassin");
      }
    } else {
      // For example, 10 damage loses 0.1 to 1.25, landing between 8.75 and 9.9.
      damage = event.getDamage() - event.getDamage() * RandomUtil.getRandDouble(0.01, 0.125);

      if (user instanceof Player) {
        // Debug only message:
        EnchantDebug.logDamageReduced((Player) user, damage, "Assassin");
      }
    }

    // The floor at zero keeps a non-negative value going back into the event.
    event.setDamage(Math.max(0, damage));
  }

}
