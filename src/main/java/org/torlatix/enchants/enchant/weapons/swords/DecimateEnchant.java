/*
 * Sword enchant that raises hit damage by 10 percent per level, only against targets carrying
 * expoMob metadata.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 8, expeditionEnchant = true, description = "Deal additional damage to creatures and bosses.")
public class DecimateEnchant extends InfusedEnchant {

  public DecimateEnchant() {
    super("Decimate", MaterialList.SWORD);
  }

  @Override
  public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    if (!target.hasMetadata("expoMob")) {
      return;
    }

    // For example, level 8 adds 80 percent, turning 10 damage into 18.
    event.setDamage(event.getDamage() + (event.getDamage() * (enchantLevel * 0.10)));
  }

}
