// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.CommandContexts.
package co.aikar.commands;

import co.aikar.commands.bukkit.contexts.OnlinePlayer;
import co.aikar.commands.contexts.ContextResolver;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/** Turns command arguments into parameter values, by parameter type. */
public class CommandContexts {

    private final Map<Class<?>, ContextResolver<?, BukkitCommandExecutionContext>> resolvers = new HashMap<>();

    CommandContexts() {
        ContextResolver<Integer, BukkitCommandExecutionContext> number = c -> {
            String arg = c.popFirstArg();
            try {
                return Integer.parseInt(arg);
            } catch (NumberFormatException e) {
                throw new InvalidCommandArgument("'" + arg + "' is not a valid number.");
            }
        };
        registerContext(Integer.class, number);
        registerContext(int.class, number);
        registerContext(Boolean.class, c -> {
            String arg = c.popFirstArg().toLowerCase();
            // Only true, yes, on and 1 read as true in this stub; ACF's Boolean resolver also
            // accepts t and y.
            return arg.equals("true") || arg.equals("yes") || arg.equals("on") || arg.equals("1");
        });
        registerContext(String.class, BukkitCommandExecutionContext::popFirstArg);
        registerContext(OnlinePlayer.class, c -> {
            String name = c.popFirstArg();
            Player player = Bukkit.getPlayer(name);
            if (player == null || !player.isOnline()) {
                throw new InvalidCommandArgument("No player matching '" + name + "' is online.");
            }
            return new OnlinePlayer(player);
        });
    }

    public <T> void registerContext(Class<T> context, ContextResolver<T, BukkitCommandExecutionContext> supplier) {
        resolvers.put(context, supplier);
    }

    Object resolve(Class<?> type, BukkitCommandExecutionContext context) throws InvalidCommandArgument {
        return resolvers.get(type).getContext(context);
    }
}
