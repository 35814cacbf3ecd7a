/*
 * Armor enchant that, when a player is hit by another player, may restore a random amount of
 * health that grows with level.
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

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "Heals health over time whenever damaged.")
public class AngelicEnchant extends InfusedEnchant {

  public AngelicEnchant() {
    super("Angelic", MaterialList.ARMOR);
    stacks = true;
  }

  @Override
  public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel,
      EntityDamageEvent event) {
    if (!(user instanceof Player) || !(attacker instanceof Player) ) {
      return;
    }
    if (user.hasMetadata("silence")) {
      return;
    }
    // The per-level rate is 0.5 with luckyExtraProcs and 0.425 otherwise, so at level 4 getChance
    // gets 2.0 or 1.7.
    final double chance = (user.hasMetadata("luckyExtraProcs") ? 0.5 : 0.425) * enchantLevel;
    if (!RandomUtil.getChance(chance)) {
      return;
    }
    // Two independent rolls with the same chance must both pass, so a proc is rarer than a single
    // getChance call.
    if (!RandomUtil.getChance(chance)) {
      return;
    }
    if (attacker.hasMetadata("santasbeardStarItem")) {
      return;
    }
    // The heal is 0.2 to 0.5 per level, so level 5 gives 1.0 to 2.5, and health is then clamped so
    // it never passes the maximum.
    final double healthGain = RandomUtil.getRandDouble(0.2, 0.5) * enchantLevel;
    user.setHealth(Math.min(user.getHealth() + healthGain, user.getMaxHealth()));
    EnchantDebug.logHealthAdded((Player) user, healthGain, "Angelic");
  }
}
