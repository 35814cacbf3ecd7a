/*
 * Teleports a bow shooter to the player their arrow hit, but only for hits that an earlier
 * listener already cancelled. The MONITOR handler narrows the event to a player-fired arrow
 * striking a player. It then requires either world name to contain VOYAGE, or a faction alliance.
 * It reads the Teleportation level from the bow in hand, enforces a 50-block range, and finally
 * re-cancels the hit, removes the arrow and moves the shooter.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "When an ally or faction member is hit with your arrow, you teleport to them.")
public class TeleportationEnchant extends InfusedEnchant implements Listener {

  public TeleportationEnchant() {
    super("Teleportation", MaterialList.BOW);
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onEntityDamageByEntity(final EntityDamageByEntityEvent event) {
    // Only hits that were already cancelled (e.g. ally damage) are handled here.
    if (!event.isCancelled()) {
      return;
    }

    if (!(event.getDamager() instanceof Arrow && event.getEntity() instanceof Player)) {
      return;
    }

    final Arrow arrow = (Arrow) event.getDamager();

    if (!(arrow.getShooter() instanceof Player)) {
      return;
    }

    // The arrow is removed as soon as a player's arrow hits a player, before the ally, level and
    // range checks, so hits that end in no teleport still lose the arrow.
    event.getDamager().remove();

    final Player player = (Player) arrow.getShooter();
    final Player other = (Player) event.getEntity();

    // Passes when either player's world name contains VOYAGE in any letter case, or when
    // FactionUtil reports the two as allies; only a pair meeting none of these stops here.
    if (!player.getWorld().getName().toUpperCase().contains("VOYAGE") &&
        !other.getWorld().getName().toUpperCase().contains("VOYAGE") &&
        !FactionUtil.isAlly(player, other)) {
      return;
    }

    final ItemStack itemStack = player.getItemInHand();
    // The level comes from the item in the shooter's hand when the hit lands, not when the arrow
    // was fired; an absent enchant yields -1 and fails the check below.
    int level = EnchantmentAPI.getEnchantments(itemStack).getOrDefault(this, -1);

    if (level <= 0) {
      return;
    }

    // Measured from where the arrow is to the shooter, e.g. 49.9 blocks proceeds while exactly 50
    // is rejected with a message.
    final double distance = arrow.getLocation().distance(player.getLocation());

    if (distance >= 50) {
      player.sendMessage(Enchants.prefix("Your arrow must be within a range of 50 meters or less from the other player to cause proc."));
      return;
    }

    event.setCancelled(true);

    // The clone keeps the pitch and yaw changes off the hit player's own Location, so the shooter
    // lands facing where they were already looking.
    final Location location = other.getLocation().clone();

    location.setPitch(player.getLocation().getPitch());
    location.setYaw(player.getLocation().getYaw());

    event.getDamager().remove();

    PlayerUtils.playSound(player, Sound.ENDERMAN_TELEPORT, 1.25F);

    player.teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN);
  }

}
