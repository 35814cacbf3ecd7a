/*
 * Armor enchant that, when the wearer is hit, may give a player attacker Wither. A proc then
 * blocks further procs for that wearer until a Cooldown, kept per wearer and keyed by UUID, is
 * over.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, expeditionEnchant = true, description = "Chance of giving your attacker the wither effect.")
public class DemonicAuraEnchant extends InfusedEnchant implements Listener {

  /**
   * Holds one entry per wearer UUID; each proc replaces the entry, and nothing here ever removes
   * one.
   */
  private final Map<UUID, Cooldown> cooldowns;

  public DemonicAuraEnchant() {
    super("Demonic Aura", MaterialList.ARMOR);
    setInternalName("demonicAuraEnchant");
    cooldowns = new HashMap<>();
  }

  @Override
  public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel,
      EntityDamageEvent event) {
    // The roll comes first, so silence, the cooldown and non-player attackers are checked only
    // after it passes; the chance is 1 per level.
    final double chance = 1D * enchantLevel;
    if (!RandomUtil.getChance(chance)) {
      return;
    }
    if (user.hasMetadata("silence")) {
      return;
    }
    final Cooldown cooldown = cooldowns.get(user.getUniqueId());
    if (cooldown != null && !cooldown.isOver()) {
      return;
    }
    if (!(attacker instanceof Player)) {
      return;
    }
    // The duration is in ticks, 20 per second: level 5 with a roll of 2 gives 200 ticks, which is
    // 10 seconds.
    final int time = 20 * RandomUtil.getRandInt(1, 3) * enchantLevel;
    final Player player = (Player) attacker;
    player.addPotionEffect(
        new PotionEffect(PotionEffectType.WITHER, time, Math.min(3, enchantLevel - 1)), true);
    // A random 12 to 20 is passed to Cooldown to start the next lockout.
    cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(12, 20)));
  }
}
