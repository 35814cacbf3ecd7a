/*
 * Sword enchant with a defence hook that returns early for non-players or users with silence
 * metadata, then rolls a chance and checks whether the player is blocking.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "Blocking with your sword will increase your resistance.")
public class BlockEnchant extends InfusedEnchant {

  public BlockEnchant() {
    super("Block", MaterialList.SWORD);
  }

  public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event) {
    if (!(user instanceof Player)) {
      return;
    }

    // Silence metadata on the defender suppresses the enchant before any roll is made.
    if (user.hasMetadata("silence")) {
      return;
    }

    // Chance is 1.25 per level, e.g. 3.75 at maximum level 3.
    double chance = 1.25 * enchantLevel;

    if (!RandomUtil.getChance(chance)) {
      return;
    }

    if (!((Player) user).isBlocking()) {
    }
  }

}
