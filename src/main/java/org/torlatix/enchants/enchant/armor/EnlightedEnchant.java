/*
 * Armor enchant that, when a player is hit by a player, may heal part of the damage taken; Divine
 * Enlighted requires it at level 3 on the same item.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, expeditionEnchant = true, description = "Can heal hearts while taking damage.")
public class EnlightedEnchant extends InfusedEnchant {

  public EnlightedEnchant() {
    super("Enlighted", MaterialList.ARMOR);
    stacks = true;
  }

  @Override
  public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel,
      EntityDamageEvent event) {
    if (!(attacker instanceof Player) || !(user instanceof Player)) {
      return;
    }
    // The per-level rate is 0.8 with luckyExtraProcs and 0.5 otherwise, so level 3 gives 2.4 or
    // 1.5.
    final double chance = (user.hasMetadata("luckyExtraProcs") ? 0.8 : 0.5) * enchantLevel;
    if (user.hasMetadata("silence")) {
      return;
    }
    if (!RandomUtil.getChance(chance)) {
      return;
    }
    if (attacker.hasMetadata("santasbeardStarItem")) {
      return;
    }
    // The heal is the damage over the level, capped at 5, so 12 damage at level 2 heals 5, not 6;
    // health is then clamped to the maximum.
    final double healAmount = Math.min(5, event.getDamage() / enchantLevel);
    user.setHealth(Math.min(user.getHealth() + healAmount, user.getMaxHealth()));
    EnchantDebug.logDamageIncrease((Player) user, healAmount, "Enlighted");
  }
}
