// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender.
package org.bukkit.craftbukkit.v1_8_R3.command;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

/** The server console: an operator with every permission; what it is sent is logged. */
public class CraftConsoleCommandSender implements ConsoleCommandSender {
    @Override
    public void sendMessage(String message) {
        Bukkit.getLogger().info(ChatColor.stripColor(message));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        // This stub grants every permission; in Bukkit a permission whose default is false is
        // denied even to operators.
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }
}
