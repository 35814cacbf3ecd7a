// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.player.PlayerItemHeldEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerItemHeldEvent extends PlayerEvent implements Cancellable {
    private final int current;

    public PlayerItemHeldEvent(final Player player, final int previous, final int current) {
        super(player);
        this.current = current;
    }

    public int getNewSlot() {
        return current;
    }

    /**
     * Fixed false; Bukkit lets handlers cancel.
     */
    public boolean isCancelled() {
        return false;
    }
}
