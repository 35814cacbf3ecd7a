// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.BukkitRootCommand.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.Optional;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** One command label (and its aliases) in the command map, dispatching to the methods of a BaseCommand. */
class BukkitRootCommand extends Command {

    final Map<String, Method> subcommands = new HashMap<>();
    Method defaultMethod;
    Method helpMethod;
    private final BaseCommand handler;
    private final CommandContexts contexts;

    BukkitRootCommand(String name, List<String> aliases, BaseCommand handler, CommandContexts contexts) {
        super(name, "", "/" + name, new ArrayList<>(aliases));
        this.handler = handler;
        this.contexts = contexts;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        // Only the first argument is matched against subcommand keys, so a multi-word @Subcommand
        // never matches in this stub, unlike ACF, which resolves subcommands over several words.
        Method method = rest.isEmpty() ? null : subcommands.get(rest.get(0).toLowerCase(Locale.ENGLISH));
        if (method != null) {
            rest.remove(0);
        } else {
            method = defaultMethod != null ? defaultMethod : helpMethod;
        }
        if (method == null) {
            sender.sendMessage("Usage: /" + label + " <" + String.join("|", subcommands.keySet()) + ">");
            return true;
        }
        run(sender, label, method, rest);
        return true;
    }

    private void run(CommandSender sender, String label, Method method, List<String> rest) {
        if (!hasPermission(sender, handler.getClass().getAnnotation(CommandPermission.class))
                || !hasPermission(sender, method.getAnnotation(CommandPermission.class))) {
            sender.sendMessage("You do not have permission to perform this command.");
            return;
        }
        Parameter[] params = method.getParameters();
        Object[] values = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            Class<?> type = params[i].getType();
            if (i == 0 && (type == Player.class || type == CommandSender.class)) {
                if (type == Player.class && !(sender instanceof Player)) {
                    sender.sendMessage("This command can only be run by a player.");
                    return;
                }
                values[i] = sender;
                continue;
            }
            if (type == String[].class) {
                values[i] = rest.toArray(new String[0]);
                rest.clear();
                continue;
            }
            if (rest.isEmpty()) {
                Default def = params[i].getAnnotation(Default.class);
                if (def != null) {
                    rest.add(def.value());
                } else if (params[i].isAnnotationPresent(Optional.class)) {
                    continue;
                } else {
                    showHelp(sender, label, method, params);
                    return;
                }
            }
            try {
                values[i] = contexts.resolve(type, new BukkitCommandExecutionContext(rest));
            } catch (InvalidCommandArgument e) {
                sender.sendMessage(e.getMessage());
                return;
            }
        }
        try {
            method.invoke(handler, values);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // An exception from the command method is rethrown here, unlike ACF, which catches it,
            // logs it and sends the sender a generic error message.
            throw new RuntimeException("Error running /" + label, e.getCause() != null ? e.getCause() : e);
        }
    }

    private boolean hasPermission(CommandSender sender, CommandPermission permission) {
        return permission == null || sender.hasPermission(permission.value());
    }

    // The arguments don't fit: the class's help method, else a usage line built from the parameter types
    private void showHelp(CommandSender sender, String label, Method method, Parameter[] params) {
        if (helpMethod != null && helpMethod != method) {
            run(sender, label, helpMethod, new ArrayList<String>());
            return;
        }
        StringBuilder usage = new StringBuilder("Usage: /").append(label);
        for (Map.Entry<String, Method> sub : subcommands.entrySet()) {
            if (sub.getValue() == method) usage.append(' ').append(sub.getKey());
        }
        for (int i = 0; i < params.length; i++) {
            Class<?> type = params[i].getType();
            if (i == 0 && (type == Player.class || type == CommandSender.class)) continue;
            usage.append(" <").append(type.getSimpleName()).append('>');
        }
        sender.sendMessage(usage.toString());
    }
}
