// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.PaperCommandManager.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.annotation.Subcommand;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;

/** Registers annotated BaseCommand classes as commands in the server's command map. */
public class PaperCommandManager {

    private final Plugin plugin;
    private final CommandContexts contexts = new CommandContexts();
    private final CommandCompletions completions = new CommandCompletions();

    public PaperCommandManager(Plugin plugin) {
        this.plugin = plugin;
    }

    public CommandContexts getCommandContexts() {
        return contexts;
    }

    public CommandCompletions getCommandCompletions() {
        return completions;
    }

    public void registerCommand(BaseCommand command) {
        registerCommand(command, false);
    }

    /** force would take over labels another plugin's command holds; every command here is this manager's. */
    public void registerCommand(BaseCommand command, boolean force) {
        CommandAlias classAlias = command.getClass().getAnnotation(CommandAlias.class);
        if (classAlias != null) {
            BukkitRootCommand root = register(classAlias.value(), command);
            for (Method method : command.getClass().getMethods()) {
                Subcommand sub = method.getAnnotation(Subcommand.class);
                // The whole @Subcommand value becomes one key, so aliases split by | never match
                // in this stub, unlike ACF, which registers each alias.
                if (sub != null) root.subcommands.put(sub.value().toLowerCase(Locale.ENGLISH), method);
                if (method.isAnnotationPresent(Default.class)) root.defaultMethod = method;
                if (method.isAnnotationPresent(HelpCommand.class)) root.helpMethod = method;
            }
        }
        // A method with its own alias is a root command of its own
        for (Method method : command.getClass().getMethods()) {
            CommandAlias alias = method.getAnnotation(CommandAlias.class);
            if (alias == null) continue;
            register(alias.value(), command).defaultMethod = method;
        }
    }

    private BukkitRootCommand register(String aliases, BaseCommand command) {
        CommandMap map = ((CraftServer) Bukkit.getServer()).getCommandMap();
        List<String> labels = Arrays.asList(aliases.toLowerCase(Locale.ENGLISH).split("\\|"));
        BukkitRootCommand root = new BukkitRootCommand(labels.get(0), labels.subList(1, labels.size()), command, contexts);
        map.register(plugin.getName().toLowerCase(Locale.ENGLISH), root);
        return root;
    }
}
