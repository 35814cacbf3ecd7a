package org.torlatix.enchants.struct;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.torlatix.commons.particle.ParticleEffect;

/**
 * Brings a player back to full health, one heart each run with a burst of particles, and stops
 * once the player is full, dead or offline.
 */
public class ReliveTask extends BukkitRunnable {

    private final Player player;

    public ReliveTask(Player player) {
        this.player = player;
    }

    @Override
    public void run() {
        // Checked before healing, so the run that finds the player full heals nothing and stops
        // the schedule.
        if (!player.isOnline() || player.isDead() || player.getHealth() >= player.getMaxHealth()) {
            cancel();
            return;
        }
        // +2 is one heart, capped at max health, so 19 of 20 becomes 20.
        player.setHealth(Math.min(player.getHealth() + 2, player.getMaxHealth()));
        ParticleEffect.VILLAGER_HAPPY.display(player.getLocation(), 0, 1, 0, 1, 10);
    }
}
