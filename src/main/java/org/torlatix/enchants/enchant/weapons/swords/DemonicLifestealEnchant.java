/*
 * Sword enchant that, on a chance roll, heals the attacker up to their max health. It may only be
 * applied to items that already hold Lifesteal at level 5 or higher. It reports Lifesteal as its
 * requirement through getRequirement.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "Heals much more HP at a greatly increased rate compared to normal Lifesteal. Requires Lifesteal V on item to apply. Once applied, this enchantment can only be extracted with Heroic black scrolls")
public class DemonicLifestealEnchant extends InfusedEnchant {

  public DemonicLifestealEnchant() {
    super("Demonic Lifesteal", MaterialList.SWORD);
  }

  /**
   * Lifesteal is checked first by name, then by level through EnchantType's enchant; when the
   * level map lacks it, getOrDefault's -1 fails the >= 5 test.
   */
  @Override
  public boolean canEnchantOnto(ItemStack item) {
    return super.canEnchantOnto(item) &&
        EnchantmentAPI.itemHasEnchantment(item, "Lifesteal") &&
        EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.LIFESTEAL.getEnchant(), -1) >= 5;
  }

  @Override
  public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    // Necromancer mask metadata on the target blocks healing before any roll is made.
    if (target.hasMetadata("necromancerMask")) {
      return;
    }

    // Chance is 1.3 per level, e.g. 3.9 at maximum level 3.
    final double chance = 1.3 * enchantLevel;

    if (!RandomUtil.getChance(chance)) {
      return;
    }

    // For example, level 3 heals 1 plus 3.0 to 4.5, so 4.0 to 5.5 health in total.
    final double healthGain = 1 + (RandomUtil.getRandDouble(1, 1.5) * enchantLevel);

    // The sum is capped at max health, so a heal never lifts health above max.
    user.setHealth(Math.min(user.getHealth() + healthGain, user.getMaxHealth()));

    if (user instanceof Player) {
      EnchantDebug.logHealthAdded((Player) user, healthGain, "Demonic Lifesteal");
    }
  }

  /**
   * Returns the same Lifesteal enchant that canEnchantOnto checks by level.
   */
  @Override
  public InfusedEnchant getRequirement() {
    return EnchantType.LIFESTEAL.getEnchant();
  }
}
