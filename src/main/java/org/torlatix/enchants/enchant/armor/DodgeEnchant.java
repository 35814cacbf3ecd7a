/*
 * Armor enchant that may cancel a player's attack on a player wearer entirely, with a better
 * chance while the wearer sneaks.
 */
package org.torlatix.enchants.enchant.armor;

import org.bukkit.EntityEffect;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "Chance to dodge physical enemy attacks, increased chance if sneaking.")
public class DodgeEnchant extends InfusedEnchant {

  public DodgeEnchant() {
    super("Dodge", MaterialList.ARMOR);
    stacks = false;
  }

  @Override
  public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel,
      EntityDamageEvent event) {
    if (!(attacker instanceof Player)) {
      return;
    }
    if (!(user instanceof Player)) {
      return;
    }
    if (user.hasMetadata("silence")) {
      return;
    }
    // The per-level rate is 1.2 while sneaking and 0.8 otherwise, so level 5 gives 6 or 4.
    final double chance = (((Player) user).isSneaking() ? 1.2 : 0.8) * enchantLevel;
    if (!RandomUtil.getChance(chance)) {
      return;
    }
    // Damage is zeroed and the event is cancelled so the hit does nothing; the wearer then gets a
    // message and a firework effect.
    event.setDamage(0.0);
    event.setCancelled(true);
    user.sendMessage(Enchants.prefix("You've dodged your opponent!"));
    user.playEffect(EntityEffect.FIREWORK_EXPLODE);
    EnchantDebug.logDamageReduced((Player) user, 0.0, "Dodge");
  }
}
