/*
 * Armor enchant that needs Enlighted at level 3 or more on the same item. When a player is hit by
 * a player, it may heal a share of the incoming damage, and that heal is sometimes boosted by a
 * random factor.
 */
package org.torlatix.enchants.enchant.armor;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "High chance of healing lots of HP while taking damage. Requires Enlightened III enchant on item to apply.")
public class DivineEnlightedEnchant extends InfusedEnchant {

  public DivineEnlightedEnchant() {
    super("Divine Enlighted", MaterialList.ARMOR);
  }

  @Override
  public boolean canEnchantOnto(ItemStack item) {
    // getOrDefault yields -1 when Enlighted is missing from the map, which fails the >= 3 test.
    return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Enlighted") && EnchantmentAPI
        .getEnchantments(item).getOrDefault(EnchantType.ENLIGHTED.getEnchant(), -1) >= 3;
  }

  @Override
  public InfusedEnchant getRequirement() {
    return EnchantType.ENLIGHTED.getEnchant();
  }

  @Override
  public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel,
      EntityDamageEvent event) {
    if (!(attacker instanceof Player) || !(user instanceof Player)) {
      return;
    }
    // The chance is 1.5 per level, so getChance gets 4.5 at level 3.
    final double chance = 1.5 * enchantLevel;
    if (!RandomUtil.getChance(chance)) {
      return;
    }
    if (user.hasMetadata("silence")) {
      return;
    }
    if (attacker.hasMetadata("santasbeardStarItem")) {
      return;
    }
    // The heal is the damage divided by the level, capped at 5, so 9 damage at level 3 heals 3.
    double healAmount = Math.min(5, event.getDamage() / enchantLevel);
    // The bonus roll's own chance is drawn at random from 0 to 100 each time. On success the heal
    // is multiplied by 1.25 to 2.0, for example 3 × 1.5 = 4.5, so after the cap it can still
    // exceed 5.
    if (RandomUtil.getChance(RandomUtil.getRandDouble(0, 100))) {
      healAmount *= RandomUtil.getRandDouble(1.25, 2.0);
    }
    // Health is clamped so it never passes the maximum.
    user.setHealth(Math.min(user.getHealth() + healAmount, user.getMaxHealth()));
    EnchantDebug.logDamageIncrease((Player) user, healAmount, "Divine Enlighted");
  }
}
