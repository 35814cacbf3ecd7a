// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.player.PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
    private Location from;
    private Location to;

    public PlayerMoveEvent(final Player player, final Location from, final Location to) {
        super(player);
        this.from = from;
        this.to = to;
    }

    /**
     * Fixed false with no setter; cancellable in Bukkit.
     */
    public boolean isCancelled() {
        return false;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }
}
