/*
 * Bow enchant that, on a chance roll scaling with level, shows a lightning strike at the target
 * and deals 2 damage to every living entity near it.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "Chance to smite your victim during combat.")
public class ZeusEnchant extends InfusedEnchant {

  public ZeusEnchant() {
    super("Zeus", MaterialList.BOW);
  }

  @Override
  public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    // Chance is 3.0 per level, e.g. 9.0 at maximum level 3, passed to RandomUtil.getChance.
    final double chance = 3.0 * enchantLevel;

    if (!RandomUtil.getChance(chance)) {
      return;
    }

    final Location location = target.getLocation();

    // strikeLightningEffect is the visual-only strike, so all damage here comes from the loop
    // below.
    target.getWorld().strikeLightningEffect(location);

    // The box reaches 2 blocks each way on x, y and z around the target and may include the
    // shooter; non-living entities are skipped.
    for (Entity entity : target.getNearbyEntities(2, 2, 2)) {
      if (!(entity instanceof LivingEntity)) {
        continue;
      }

      final LivingEntity livingEntity = (LivingEntity) entity;

      // does 1 heart of damage:
      livingEntity.damage(2.0D);
    }
  }

}
