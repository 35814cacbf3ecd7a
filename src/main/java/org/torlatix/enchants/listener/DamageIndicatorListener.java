/*
 * Shows nearby players how much health a player lost to another player's hit. At MONITOR priority
 * it records the victim's health when the hit lands. One tick later it compares that with the
 * current health. For a loss of two or more after rounding, it sends a colored "- N HP" line
 * through IndicatorUtil within a radius of 10.0 around where the victim stood when hit.
 */
package org.torlatix.enchants.listener;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.LocUtil;

public class DamageIndicatorListener implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) return;
        if (!(event.getEntity() instanceof Player)) return;

        Player victim = (Player) event.getEntity();
        Player damager = (Player) event.getDamager();

        Location victimLocation = victim.getLocation();

        // Both the victim and the attacker must be able to PvP at their own positions.
        if (LocUtil.canPvp(victim, victimLocation) && LocUtil.canPvp(damager, damager.getLocation())) {
            double oldHealth = victim.getHealth();

            // Waiting one tick lets the damage reach the victim's health before the comparison.
            RunnableBuilder.bind(new BukkitRunnable() {
                @Override
                public void run() {
                    double newHealth = victim.getHealth();
                    // Math.round leaves a whole number. For example, a fall from 20 to 14.6 gives
                    // -5.4, which rounds to -5.
                    double healthChange = Math.round(newHealth - oldHealth);

                    // Gains of 2 or more stop here.
                    if (healthChange >= 2) return;

                    double healthLost = Math.abs(healthChange);

                    // Changes that round to -1, 0 or +1 stop here, so only losses of 2 or more are
                    // shown.
                    if (healthLost <= 1.5) return;

                    String color;
                    // Losses of 2 to 4 show in yellow, 5 to 10 in red, and more than 10 in dark
                    // red, all bold. A loss of 5 prints as "- 5.0 HP" because the value is a
                    // double.
                    if (healthLost <= 4) {
                        color = "&e&l";
                    } else if (healthLost <= 10) {
                        color = "&c&l";
                    } else {
                        color = "&4&l";
                    }

                    IndicatorUtil.sendToNearbyPlayers(victim, victimLocation, 10.0, StringUtil.color(color + "- " + Math.abs(healthChange) + " HP"));
                }
            }).runSyncLater(1L);
        }
    }
}
