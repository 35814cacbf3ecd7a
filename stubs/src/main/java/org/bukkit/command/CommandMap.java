// Stand-in for the Bukkit 1.8.8 API: org.bukkit.command.CommandMap.
package org.bukkit.command;

public interface CommandMap {
    boolean register(String fallbackPrefix, Command command);
}
