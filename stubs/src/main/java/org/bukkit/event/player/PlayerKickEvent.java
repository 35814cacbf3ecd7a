// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.player.PlayerKickEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerKickEvent extends PlayerEvent implements Cancellable {

    public PlayerKickEvent(final Player playerKicked, final String kickReason, final String leaveMessage) {
        super(playerKicked);
    }

    /**
     * Fixed false; cancellable in Bukkit.
     */
    public boolean isCancelled() {
        return false;
    }
}
