// Stand-in for the Bukkit 1.8.8 API: org.bukkit.event.player.PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {
    public PlayerTeleportEvent(final Player player, final Location from, final Location to) {
        super(player, from, to);
    }

    /**
     * Only PLUGIN exists here; Bukkit's TeleportCause has many more causes.
     */
    public enum TeleportCause {
        PLUGIN
    }
}
