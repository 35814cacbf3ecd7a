/*
 * Fishing-rod enchant that, on a chance roll, pulls a hooked player toward the rod user and then
 * blocks further pulls by that user for a cooldown. Per-user Cooldown objects live in a UUID-keyed
 * map. applyFishEffect reads and replaces them, and the quit and kick handlers drop a leaving
 * player's entry.
 */
package org.torlatix.enchants.enchant.weapons.rods;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.torlatix.commons.cooldown.Cooldown;
import org.torlatix.commons.utils.RandomUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.EntityUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 6, description = "A chance to pull a player towards you when you rod them.")
public class GrapplerEnchant extends InfusedEnchant implements Listener {

  /**
   * No entry means no cooldown; an expired entry stays until a new pull replaces it or the player
   * quits or is kicked.
   */
  private final Map<UUID, Cooldown> cooldowns = new HashMap<>();

  public GrapplerEnchant() {
    super("Grappler", MaterialList.ROD);
  }

  public void applyFishEffect(LivingEntity user, LivingEntity target, int enchantLevel, PlayerFishEvent event) {
    if (!(target instanceof Player)) {
      return;
    }

    // Chance is 5.0 per level, e.g. 30.0 at maximum level 6; the roll happens before the cooldown
    // check.
    final double chance = 5.0 * enchantLevel;

    if (!RandomUtil.getChance(chance)) {
      return;
    }

    final Cooldown cooldown = cooldowns.get(user.getUniqueId());

    if (cooldown != null && !cooldown.isOver()) {
      return;
    }

    // Pull strength is a fresh random double between 1.5 and 2.5 on each proc.
    EntityUtil.pullEntity(user, target, RandomUtil.getRandDouble(1.5, 2.5));

    // The Cooldown(15) is recorded only after a pull, replacing any expired entry.
    cooldowns.put(user.getUniqueId(), new Cooldown(15));
  }

  @EventHandler
  public void onQuit(PlayerQuitEvent event) {
    cooldowns.remove(event.getPlayer().getUniqueId());
  }

  @EventHandler
  public void onKick(PlayerKickEvent event) {
    cooldowns.remove(event.getPlayer().getUniqueId());
  }
}
