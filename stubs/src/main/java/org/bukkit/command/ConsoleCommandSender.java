// Stand-in for the Bukkit 1.8.8 API: org.bukkit.command.ConsoleCommandSender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
