// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.player.PlayerDropItemEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerDropItemEvent extends PlayerEvent implements Cancellable {

    public PlayerDropItemEvent(final Player player, final Item drop) {
        super(player);
    }

    /**
     * Fixed false; cancellable in Bukkit.
     */
    public boolean isCancelled() {
        return false;
    }
}
