// Stand-in for the Bukkit 1.8.8 API: org.bukkit.command.CommandSender.
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);

    String getName();
}
