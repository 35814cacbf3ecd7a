/*
 * Armor enchant that, once several player hits land on an equipped wearer within a short window,
 * may put the wearer in a timed state that cuts further player damage by 15%. Equip stores the
 * level in "equalized" metadata and unequip clears it. The listener reads that level and tracks
 * hits in an expiring combo kept per wearer. It marks the active state with "equalizing" metadata,
 * which a delayed task removes.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpiringMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EqualizerCombo;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "If more than 3 enemies hit you in a short period of time you will receive a reduced amount of incoming damage for a period of time.")
public class EqualizerEnchant extends InfusedEnchant implements Listener {

  /**
   * Combos expire 5 seconds after being put. Adding attackers changes the stored combo without
   * putting it again, so the hits must fall inside that first window.
   */
  private final ExpiringMap<UUID, EqualizerCombo> combos = ExpiringMap
      .builder()
      .expiration(5, TimeUnit.SECONDS).build();

  public EqualizerEnchant() {
    super("Equalizer", MaterialList.ARMOR);
    stacks = true;
  }

  @Override
  public void applyEquipEffect(Player player, int enchantLevel) {
    // The level is stored as the metadata value, and the listener reads it back for the roll and
    // the duration.
    player.setMetadata("equalized", new FixedMetadataValue(Enchants.getInstance(), enchantLevel));
  }

  @Override
  public void applyUnequipEffect(Player player, int enchantLevel) {
    player.removeMetadata("equalized", Enchants.getInstance());
  }

  @EventHandler
  public void onDamageEvent(EntityDamageByEntityEvent event) {
    if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
      return;
    }
    final Player player = (Player) event.getEntity();
    if (!player.hasMetadata("equalized")) {
      return;
    }
    // While the state is active, each player hit loses 15%, so 10 damage becomes 8.5, and no combo
    // tracking happens.
    if (player.hasMetadata("equalizing")) {
      event.setDamage(event.getDamage() - (event.getDamage() * 0.15));
      return;
    }
    final Player attacker = (Player) event.getDamager();
    final EqualizerCombo combo = this.getCombo(player.getUniqueId());
    // The first hit only opens a combo; its attacker is not recorded.
    if (combo == null) {
      this.combos.put(player.getUniqueId(), new EqualizerCombo(player.getUniqueId()));
      return;
    }
    increaseCombo(player.getUniqueId(), attacker.getUniqueId());
    final EqualizerCombo updatedCombo = this.getCombo(player.getUniqueId());
    // More than two recorded attackers are needed, so at least three hits must follow the one that
    // opened the combo.
    if (updatedCombo.getAttackers().size() > 2) {
      // The chance is the stored level, or 0.75 × level without luckyExtraProcs, so 4 or 3 at
      // level 4. A failed roll leaves the combo in place, so each later hit in the window rolls
      // again.
      if (!RandomUtil.getChance(player.hasMetadata("luckyExtraProcs") ? player
          .getMetadata("equalized").get(0).asInt()
          : 0.75 * player.getMetadata("equalized").get(0).asInt())) {
        return;
      }
      player.getNearbyEntities(16, 16, 16).stream().filter(Player.class::isInstance)
          .map(Player.class::cast).forEach(nearbyPlayer -> nearbyPlayer
          .sendMessage(Enchants.prefix("&c&l* {0} &7{1} is now odd", enchantName, player.getName())));
      player.sendMessage(
          StringUtil.color(Enchants.prefix("&c&l* {0} &7You are now odd", enchantName)));
      // The hit that triggers the state is not itself reduced; only later hits see equalizing.
      player.setMetadata("equalizing", new FixedMetadataValue(Enchants.getInstance(), true));
      // The delay passed is 20 × level, 80 at level 4, with the level read now rather than when
      // the task runs. The task clears equalizing and announces the end to players within 16
      // blocks.
      RunnableBuilder.bind(() -> {
        player.removeMetadata("equalizing", Enchants.getInstance());
        player.getNearbyEntities(16, 16, 16).stream().filter(Player.class::isInstance)
            .map(Player.class::cast).forEach(nearbyPlayer -> nearbyPlayer
            .sendMessage(Enchants.prefix("&c&l* {0} &7{1} is no longer odd", enchantName, player.getName())));
        player.sendMessage(
            StringUtil.color(Enchants.prefix("&c&l* {0} &7You are no longer odd", enchantName)));
      }).runSyncLater(20L * player.getMetadata("equalized").get(0).asInt());
    }
  }

  private EqualizerCombo getCombo(UUID uuid) {
    // getOrDefault with null acts like get, returning null when the entry is absent or has
    // expired.
    return this.combos.getOrDefault(uuid, null);
  }

  private void increaseCombo(UUID uuid, UUID other) {
    final EqualizerCombo combo = this.getCombo(uuid);
    // Does nothing if the combo expired between the caller's lookup and this one.
    if (combo == null) {
      return;
    }
    combo.getAttackers().add(other);
  }
}
