// Stand-in for the Bukkit 1.8.8 API: org.bukkit.plugin.java.JavaPlugin.
package org.bukkit.plugin.java;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    // Stands in for the plugin class loaders: the latest instance of each plugin class.
    private static final Map<Class<?>, JavaPlugin> plugins = new ConcurrentHashMap<Class<?>, JavaPlugin>();

    private String name;
    private boolean isEnabled = false;

    public JavaPlugin() {
        this.name = getClass().getSimpleName();
        // A second instance replaces the first; Bukkit's loader refuses to initialize a plugin
        // twice.
        plugins.put(getClass(), this);
    }

    // Host hook (the real loader's init): the server sets the name from plugin.yml.
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final String getName() {
        return name;
    }

    public final Server getServer() {
        return Bukkit.getServer();
    }

    // Real Bukkit keeps this protected for its loader; public so the stand-in server can call it.
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (isEnabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        JavaPlugin plugin = plugins.get(clazz);
        if (plugin == null) {
            throw new IllegalStateException("Cannot get plugin for " + clazz + " from a static initializer");
        }
        return clazz.cast(plugin);
    }
}
