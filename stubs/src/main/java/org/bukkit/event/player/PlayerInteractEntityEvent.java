// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.player.PlayerInteractEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerInteractEntityEvent extends PlayerEvent implements Cancellable {
    private boolean cancelled = false;

    /**
     * clickedEntity is dropped; Bukkit keeps it for getRightClicked.
     */
    public PlayerInteractEntityEvent(final Player who, final Entity clickedEntity) {
        super(who);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
