/*
 * Sword enchant whose hit hook returns early when the target is not a player and otherwise has no
 * further effect.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Chance to receive some Thanksgiving goodies.")
public class ChefEnchant extends InfusedEnchant {

  public ChefEnchant() {
    super("Chef", MaterialList.SWORD);
  }

  @Override
  public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    if (!(target instanceof Player)) {
      return;
    }
  }

}
