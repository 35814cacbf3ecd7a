/*
 * Runs a repeating bleed on one player: each run deals 1 to 3 damage, or restores 1 health while
 * the player has bleed_healing metadata, and may then heal nearby players marked with bloodLust.
 * The bleedTask metadata points at the running task, so a second task built while it is present
 * stops instead of stacking. The caller schedules the task, and ticks counts the remaining runs.
 */
package org.torlatix.enchants.util.task;

import java.util.List;

import org.bukkit.Effect;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.util.EntityUtil;
import org.torlatix.enchants.util.LocUtil;
import org.torlatix.enchants.util.RandomUtil;

public class BleedTask extends BukkitRunnable {

    private final Player player;
    private int ticks;

    public BleedTask(Player player, int ticks) {
        this.player = player;
        this.ticks = ticks;

        // A player already bleeding gets no second task; this one stops on its first run.
        if (player.hasMetadata("bleedTask")) {
            this.ticks = -1;
        } else {
            player.setMetadata("bleedTask", new FixedMetadataValue(Enchants.getInstance(), this));
        }
    }

    /**
     * Stops early on death, logout or a location where canPvp is false. The stop branch clears the
     * bleedTask marker when this task set it.
     */
    public void run() {
        // The post-decrement compares the old value, so ticks of 3 gives three bleeding runs and
        // the fourth run stops. The decrement happens even when a later condition ends the task.
        if (ticks-- > 0 && !player.isDead() && player.isOnline() && LocUtil.canPvp(player, player.getLocation())) {
            if (!player.hasMetadata("bleed_healing")) {
                // Math.random() * 2 + 1 lies in [1, 3).
                EntityUtil.damagePlayer(player, Math.random() * 2 + 1);
                player.getWorld().playEffect(player.getLocation().clone().add(Math.random(), 0.5, Math.random()), Effect.STEP_SOUND, 152);
            } else {
                // The heal is capped at getMaxHealth, so setHealth never gets a value above the
                // maximum.
                player.setHealth(Math.min(player.getHealth() + 1, player.getMaxHealth()));
                player.getWorld().playEffect(player.getLocation().clone().add(Math.random(), 0.5, Math.random()), Effect.STEP_SOUND, 133);
            }
            List<Player> nearbyPlayers = PlayerUtils.getNearbyPlayers(player.getLocation(), 7, 7, 7);
            if (!nearbyPlayers.isEmpty()) {
                for (Player nearbyPlayer : nearbyPlayers) {
                    if (nearbyPlayer != player && nearbyPlayer.hasMetadata("bloodLust") && !nearbyPlayer.hasMetadata("silence")) {
                        // The level comes from the first bloodLust value, and both the chance and
                        // the heal bound grow with it; level 2 gives a chance of 1.7 and a heal
                        // from getRandDouble(1, 2).
                        int level = nearbyPlayer.getMetadata("bloodLust").get(0).asInt();
                        double chance = 0.85 * level;
                        if (!RandomUtil.getChance(chance)) {
                            continue;
                        }
                        double amountToHeal = RandomUtil.getRandDouble(1, level);
                        nearbyPlayer.setHealth(Math.min(nearbyPlayer.getHealth() + amountToHeal, nearbyPlayer.getMaxHealth()));
                        nearbyPlayer.playSound(nearbyPlayer.getLocation(), Sound.EAT, 0.4f, 0.6f);
                    }
                }
            }
        } else {
            // Only the task that set the marker clears it, so a refused second bleed leaves the
            // running one marked.
            if (player.getMetadata("bleedTask").stream().anyMatch(value -> value.value() == this)) {
                player.removeMetadata("bleedTask", Enchants.getInstance());
            }
            // Cancel runs whether or not the marker was removed, so a refused task ends after its
            // first run.
            cancel();
        }
    }

    public Player getPlayer() {
        return player;
    }

    public int getTicks() {
        return ticks;
    }
}
