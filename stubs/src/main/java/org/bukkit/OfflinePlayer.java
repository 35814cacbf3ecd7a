// Stand-in for the Bukkit 1.8.8 API: org.bukkit.OfflinePlayer.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator {
    boolean isOnline();

    UUID getUniqueId();

    Player getPlayer();
}
