/*
 * Weapon enchant that, between two players, strips the victim's health boost effect and later
 * rebuilds it from their armour enchants. applyEffect rolls a chance and checks a per-attacker
 * cooldown before removing the effect. It then schedules a sync task that calls
 * reactivateHealthBoost, messages the victim and fills their health to max, and finally records a
 * new cooldown.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 6, description = "Chance to delete your opponents health boost hearts for a short period of time.")
public class AllergyEnchant extends InfusedEnchant implements Listener {

  /**
   * Keyed by the attacking player's UUID; an entry blocks new procs until its Cooldown reports
   * over.
   */
  private final Map<UUID, Cooldown> cooldowns = new HashMap<>();

  public AllergyEnchant() {
    super("Allergy", MaterialList.WEAPONS);
  }

  @Override
  public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
    if (!(target instanceof Player) || !(user instanceof Player)) {
      return;
    }

    // Chance is 0.2 per level, e.g. 1.2 at level 6, rolled before the cooldown is checked.
    double chance = enchantLevel * 0.2;

    if (!RandomUtil.getChance(chance)) {
      return;
    }

    final Cooldown cooldown = cooldowns.get(user.getUniqueId());

    if (cooldown != null && !cooldown.isOver()) {
      return;
    }

    // In the template, {0} is filled with the attacker's name and {1} with the target's name.
    sendMessage(user, "&f{0} &7has stolen &f{1} health boost hearts!", user.getName(), target.getName());
    target.removePotionEffect(PotionEffectType.HEALTH_BOOST);

    // The delay passed is enchantLevel * 10, e.g. 60 at level 6; the Player cast holds because
    // both entities were checked at the top.
    RunnableBuilder.bind(() -> {
      reactivateHealthBoost((Player) target);

      target.sendMessage(Enchants.prefix("You have regained your health boost hearts!"));

      // Health is set after the boost is reapplied, so the raised maximum is what gets filled.
      target.setHealth(target.getMaxHealth());
    }).runSyncLater(enchantLevel * 10L);

    // The cooldown starts when the proc fires, not when the victim's boost returns.
    cooldowns.put(user.getUniqueId(), new Cooldown(300));
  }

  /**
   * Walks every armour piece and reapplies its Godly Health Boost equip effect, or its Health
   * Boost effect only when the item lacks the Godly one, so one piece never applies both.
   * healthBoostLevel holds the highest level seen and feeds only the early exit.
   */
  public void reactivateHealthBoost(Player player) {
    // Enable health boost based on the highest level of health boost currently in effect.
    int healthBoostLevel = 0;

    for (ItemStack item : player.getInventory().getArmorContents()) {
      if (EnchantmentAPI.itemHasEnchantment(item, "Godly Health Boost")) {
        final int level = EnchantmentAPI.getLevelOnEnchant(item, "Godly Health Boost");

        if (level > healthBoostLevel) {
          healthBoostLevel = level;
        }

        EnchantmentAPI.getEnchantment("Godly Health Boost").applyEquipEffect(player, level);
      }
      if (!EnchantmentAPI.itemHasEnchantment(item, "Godly Health Boost") && EnchantmentAPI.itemHasEnchantment(item, "Health Boost")) {
        final int level = EnchantmentAPI.getLevelOnEnchant(item, "Health Boost");
        if (level > healthBoostLevel) {
          healthBoostLevel = level;
        }
        EnchantmentAPI.getEnchantment("Health Boost").applyEquipEffect(player, level);
      }
      // Scanning ends once a level equals Integer.MAX_VALUE, since no later piece can exceed it.
      if (healthBoostLevel == Integer.MAX_VALUE) {
        break;
      }
    }
  }
}
