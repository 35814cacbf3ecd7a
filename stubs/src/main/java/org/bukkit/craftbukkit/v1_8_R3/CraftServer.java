// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.CraftServer (an in-memory server, no network).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements org.bukkit.Server {
    /** Library plugins named in plugin.yml's depend: that this build has a plugin class for. */
    private static final Map<String, String> LIBRARY_PLUGINS = new HashMap<>();

    static {
        LIBRARY_PLUGINS.put("Commons", "org.torlatix.commons.CommonsPlugin");
        LIBRARY_PLUGINS.put("EnchantmentAPI", "com.rit.sucy.EnchantmentAPI");
    }

    private final Logger logger = Logger.getLogger("Minecraft");
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftPluginManager pluginManager = new CraftPluginManager(scheduler);
    private final CraftCommandMap commandMap = new CraftCommandMap();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();
    private final List<CraftWorld> worlds = new ArrayList<>();
    private final List<CraftPlayer> players = new ArrayList<>();

    private CraftServer() {
        worlds.add(new CraftWorld(this, "world"));
    }

    /**
     * Builds the server with world "world", makes it Bukkit's server, then enables the library
     * plugins of plugin.yml's depend: and the plugin of its main:. The start and the tests both use this.
     */
    public static CraftServer start() {
        logToStdout();
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        Map<String, String> description = readPluginYml();
        for (String depend : description.getOrDefault("depend", "").replaceAll("[\\[\\]]", "").split(",")) {
            String className = LIBRARY_PLUGINS.get(depend.trim());
            if (className != null) {
                server.load(className, depend.trim());
            }
        }
        server.load(description.get("main"), description.get("name"));
        return server;
    }

    /** Disables the plugins, last enabled first. */
    public void stop() {
        List<Plugin> enabled = pluginManager.getPlugins();
        Collections.reverse(enabled);
        for (Plugin plugin : enabled) {
            pluginManager.disablePlugin(plugin);
        }
    }

    private void load(String className, String name) {
        try {
            JavaPlugin plugin = (JavaPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
            plugin.setName(name);
            logger.info("Enabling " + name);
            pluginManager.enablePlugin(plugin);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot load plugin " + name + " (" + className + ")", ex);
        }
    }

    /** The "key: value" lines of plugin.yml on the class path. */
    private static Map<String, String> readPluginYml() {
        Map<String, String> values = new HashMap<>();
        try (InputStream in = CraftServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("plugin.yml is not on the class path");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0 && !line.startsWith(" ") && !line.startsWith("#")) {
                    values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } catch (java.io.IOException ex) {
            throw new IllegalStateException("Cannot read plugin.yml", ex);
        }
        return values;
    }

    /** Sends all logging to standard output, one line per record: "[LEVEL] [logger] message". */
    private static void logToStdout() {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new StreamHandler(System.out, new Formatter() {
            @Override
            public String format(LogRecord record) {
                String source = "Minecraft".equals(record.getLoggerName()) ? "" : "[" + record.getLoggerName() + "] ";
                StringWriter text = new StringWriter();
                text.append('[').append(record.getLevel().getName()).append("] ").append(source)
                        .append(formatMessage(record)).append(System.lineSeparator());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(new PrintWriter(text));
                }
                return text.toString();
            }
        }) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        });
    }

    /** Advances the server n ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
        }
    }

    public long getCurrentTick() {
        return scheduler.getCurrentTick();
    }

    /** A player joins (not op) at the world's spawn. */
    public CraftPlayer join(String name) {
        if (getPlayerExact(name) != null) {
            throw new IllegalStateException(name + " is already online");
        }
        CraftPlayer player = new CraftPlayer(this, getWorld(), name);
        players.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game.");
        // Only PlayerJoinEvent fires here. A real login fires AsyncPlayerPreLoginEvent and
        // PlayerLoginEvent before it, so a plugin cannot refuse a player who joins through this
        // method.
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    /** A player leaves: its open inventory closes, then PlayerQuitEvent. */
    public void quit(CraftPlayer player) {
        player.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game.");
        pluginManager.callEvent(event);
        players.remove(player);
        player.remove();
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /** Sends the message to every online player and the console. */
    public void broadcastMessage(String message) {
        // Sends to every online player, with no permission check, and returns nothing. Bukkit's
        // broadcastMessage sends only to holders of bukkit.broadcast.user and returns how many
        // received the message.
        for (CraftPlayer player : players) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
    }

    public CraftCommandMap getCommandMap() {
        return commandMap;
    }

    /** The default world. */
    public CraftWorld getWorld() {
        return worlds.get(0);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public List<CraftPlayer> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    /** The exact name, else the online player whose name starts with it most closely. */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lower = name.toLowerCase(Locale.ENGLISH);
        int delta = Integer.MAX_VALUE;
        for (Player player : players) {
            if (player.getName().toLowerCase(Locale.ENGLISH).startsWith(lower)
                    && player.getName().length() - lower.length() < delta) {
                found = player;
                delta = player.getName().length() - lower.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (Player player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayerExact(String name) {
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public CraftPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        return new CraftInventory(InventoryType.CHEST, size, title);
    }

    /** Runs the command line; an unknown command or a failing one is answered to the sender. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            if (commandMap.dispatch(sender, commandLine)) {
                return true;
            }
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } catch (RuntimeException ex) {
            logger.log(java.util.logging.Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", ex);
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
        }
        return false;
    }

    @Override
    public CraftItemFactory getItemFactory() {
        return CraftItemFactory.instance();
    }

    /** Spawn protection is off (server.properties spawn-protection=0). */
    @Override
    public int getSpawnRadius() {
        // Always 0 in this stub; Bukkit returns the server's spawn-protection setting, which
        // defaults to 16.
        return 0;
    }
}
