// Stand-in for CraftBukkit 1.8.8's command map (org.bukkit.command.SimpleCommandMap): commands by name and alias.
package org.bukkit.craftbukkit.v1_8_R3.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

public class CraftCommandMap implements CommandMap {
    private final Map<String, Command> knownCommands = new HashMap<>();

    /** Registers the name, its aliases and "prefix:name"; a later registration wins. */
    @Override
    public boolean register(String fallbackPrefix, Command command) {
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        knownCommands.put(prefix + ":" + command.getName().toLowerCase(Locale.ENGLISH), command);
        knownCommands.put(command.getName().toLowerCase(Locale.ENGLISH), command);
        for (String alias : command.getAliases()) {
            knownCommands.put(alias.toLowerCase(Locale.ENGLISH), command);
        }
        // This stub always returns true; SimpleCommandMap returns false when the name is already
        // taken and keeps the earlier command.
        return true;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    /** Runs "label args..." (no leading '/'); false when no command has that label. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        Command target = getCommand(args[0]);
        if (target == null) {
            return false;
        }
        target.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }
}
