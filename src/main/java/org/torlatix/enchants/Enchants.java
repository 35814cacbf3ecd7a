/*
 * Serves as the plugin's entry point. On enable it sets up the ACF command manager with its
 * argument parsers, tab completions and commands, and registers the Bukkit event listeners. It
 * then builds the ability manager and its rotation listener, and finally registers the custom
 * items and enchants; on disable it unregisters the enchants. The static prefix helper formats the
 * chat messages sent by the command classes, and getInstance gives code without a plugin reference
 * access to this instance. The specialist listener and ability manager fields are filled only
 * during onEnable, so their getters return null before then.
 */
package org.torlatix.enchants;

import co.aikar.commands.InvalidCommandArgument;
import co.aikar.commands.PaperCommandManager;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.abilities.AbilityManager;
import org.torlatix.enchants.abilities.rotmanager.RotMoveListener;
import org.torlatix.enchants.command.BlackSmithCommand;
import org.torlatix.enchants.command.BlenderCommand;
import org.torlatix.enchants.command.DupeCommand;
import org.torlatix.enchants.command.EnchantBookCommand;
import org.torlatix.enchants.command.EnchantDebugCommand;
import org.torlatix.enchants.command.EnchantPasteCommand;
import org.torlatix.enchants.command.EnchantPouchCommand;
import org.torlatix.enchants.command.EnchanterCommand;
import org.torlatix.enchants.command.EnchantsCommand;
import org.torlatix.enchants.command.OrbCommand;
import org.torlatix.enchants.command.RandomEnchantCommand;
import org.torlatix.enchants.command.RefreshCommand;
import org.torlatix.enchants.command.ScrollCommand;
import org.torlatix.enchants.command.ShardCommand;
import org.torlatix.enchants.command.SoulCommand;
import org.torlatix.enchants.command.SplitSoulsCommand;
import org.torlatix.enchants.command.WithdrawSoulsCommand;
import org.torlatix.enchants.enchant.EnchantManager;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.ItemManager;
import org.torlatix.enchants.listener.ArmorSpecialistListener;
import org.torlatix.enchants.listener.BlenderListener;
import org.torlatix.enchants.listener.DamageIndicatorListener;
import org.torlatix.enchants.listener.EnchantListener;
import org.torlatix.enchants.listener.ItemListener;
import org.torlatix.enchants.listener.RenameListener;
import org.torlatix.enchants.listener.SlotListener;
import org.torlatix.enchants.listener.SoulListener;
import org.torlatix.enchants.struct.Rarity;

public class Enchants extends JavaPlugin {
    /*
     * Static plugin prefix and getter
     */
    private static final String prefix = StringUtil.color("&d&lEnchants &8\u2916 &7");

    private ArmorSpecialistListener specialistListener;
    private AbilityManager abilityManager;

    /**
     * Joins the colored plugin tag with the message after StringUtil.colorFormat fills its {0},
     * {1} placeholders from the arguments, so prefix("Gave {0}", 3) yields the tag followed by
     * "Gave 3".
     */
    public static String prefix(String message, Object... arguments) {
        return prefix + StringUtil.colorFormat(message, arguments);
    }

    /**
     * Looks up the loaded instance through JavaPlugin.getPlugin, so it works only once the server
     * has loaded this plugin.
     */
    public static Enchants getInstance() {
        return getPlugin(Enchants.class);
    }

    @Override
    public void onEnable() {
        // Commands and listeners come first. The rotation listener below needs the ability
        // manager, so it is registered only after that manager exists.
        registerCommands();
        registerListeners();

        abilityManager = new AbilityManager(this);
        Bukkit.getPluginManager().registerEvents(new RotMoveListener(abilityManager.getRotManager()), this);

        // Register our items and enchants
        ItemManager.registerItems();
        EnchantManager.registerEnchants();
    }

    @Override
    public void onDisable() {
        // Unregister enchants
        EnchantManager.unregisterEnchants();
    }

    private void registerCommands() {
        PaperCommandManager commandManager = new PaperCommandManager(this);
        // Parses an EnchantType argument by its name. An unknown name throws
        // InvalidCommandArgument, which ACF shows to the sender instead of running the command.
        commandManager.getCommandContexts().registerContext(EnchantType.class, context -> {
            String arg = context.popFirstArg();

            EnchantType enchantType = EnchantType.fromName(arg);
            if(enchantType != null) {
                return enchantType;
            }

            throw new InvalidCommandArgument(Enchants.prefix("The enchant type '{0}' does not exist.", arg));
        });
        commandManager.getCommandContexts().registerContext(InfusedEnchant.class, context -> {
            String arg = context.popFirstArg();
            // Underscores become spaces because the "enchants" completion below offers names with
            // spaces turned into underscores, so a completed argument like Two_Words maps back to
            // the enchant named "Two Words".
            EnchantType enchantType = EnchantType.fromName(arg.replace("_", " "));

            if(enchantType != null) {
                return enchantType.getEnchant();
            }

            throw new InvalidCommandArgument(Enchants.prefix("The enchant '{0}' does not exist.", arg));
        });
        commandManager.getCommandContexts().registerContext(Rarity.class, context -> {
            String arg = context.popFirstArg();

            Rarity rarity = Rarity.getByName(arg);
            if(rarity != null) return rarity;

            throw new InvalidCommandArgument(Enchants.prefix("The rarity '{0}' does not exist.", arg));
        });


        // Completion lists are built once, here, from the current EnchantType and Rarity values.
        // Enchant names swap spaces for underscores so each name stays a single argument.
        commandManager.getCommandCompletions().registerStaticCompletion("enchants", Arrays.stream(EnchantType.values()).map(enchantType -> enchantType.getEnchant().name().replace(" ", "_")).collect(Collectors.toList()));
        commandManager.getCommandCompletions().registerStaticCompletion("rarities", Arrays.stream(Rarity.values()).map(Rarity::getName).collect(Collectors.toList()));


        // The true flag forces ACF to register these commands even when an alias is already taken;
        // the last three commands use the normal registration.
        commandManager.registerCommand(new BlenderCommand(), true);
        commandManager.registerCommand(new OrbCommand(), true);
        commandManager.registerCommand(new RandomEnchantCommand(), true);
        commandManager.registerCommand(new EnchantBookCommand(), true);
        commandManager.registerCommand(new EnchantPouchCommand(), true);
        commandManager.registerCommand(new ScrollCommand(), true);
        commandManager.registerCommand(new ShardCommand(), true);
        commandManager.registerCommand(new SoulCommand(), true);
        commandManager.registerCommand(new SplitSoulsCommand(), true);
        commandManager.registerCommand(new WithdrawSoulsCommand(), true);
        commandManager.registerCommand(new EnchantsCommand(), true);
        commandManager.registerCommand(new EnchanterCommand(), true);
        commandManager.registerCommand(new DupeCommand(), true);
        commandManager.registerCommand(new EnchantPasteCommand(), true);
        commandManager.registerCommand(new RefreshCommand());
        commandManager.registerCommand(new BlackSmithCommand());

        commandManager.registerCommand(new EnchantDebugCommand());
    }

    private void registerListeners() {
        // Each listener is registered with this plugin. The assignment inside the array keeps the
        // ArmorSpecialistListener so that getSpecialistListener can return it later.
        Arrays.asList(new Listener[]{
                new BlenderListener(),
                new EnchantListener(),
                new ItemListener(),
                new RenameListener(),
                new SlotListener(),
                new SoulListener(),
                new DamageIndicatorListener(),
                specialistListener = new ArmorSpecialistListener(this)
        }).forEach(listener -> getServer().getPluginManager().registerEvents(listener, this));
    }

    /**
     * Null until onEnable has run registerListeners.
     */
    public ArmorSpecialistListener getSpecialistListener() {
        return specialistListener;
    }

    public AbilityManager getAbilityManager() {
        return abilityManager;
    }
}
