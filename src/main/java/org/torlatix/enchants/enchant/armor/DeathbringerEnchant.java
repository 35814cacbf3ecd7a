/*
 * Armor enchant that, when the wearer attacks, may multiply the hit's damage by 1.8 and show crit
 * particles at the target.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, expeditionEnchant = true, description = "Chance to deal double damage.")
public class DeathbringerEnchant extends InfusedEnchant {

  public DeathbringerEnchant() {
    super("Deathbringer", MaterialList.ARMOR);
  }

  @Override
  public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel,
      EntityDamageByEntityEvent event) {
    // The chance is 2 per level, 6 at level 3; silence on the user or deathbringerImmune on the
    // target stops it before any roll.
    final double chance = 2 * enchantLevel;
    if (user.hasMetadata("silence") || target.hasMetadata("deathbringerImmune")) {
      return;
    }
    if (!RandomUtil.getChance(chance)) {
      return;
    }
    // Damage 5 becomes 9; the raised value is logged, and only for users that are players.
    event.setDamage(event.getDamage() * 1.8);
    ParticleEffect.CRIT
        .display(target.getLocation(), 0F, 2F, 0F, 1.5F, 15);
    if (user instanceof Player) {
      EnchantDebug.logDamageIncrease((Player) user, event.getDamage(), "Deathbringer");
    }
  }
}
