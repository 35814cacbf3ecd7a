// Stand-in for the Bukkit 1.8.8 plugin manager (org.bukkit.plugin.SimplePluginManager) with its event bus.
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Enabled plugins by name, and the listeners' handlers in priority order (LOWEST first, then in
 * registration order). An event reaches every handler whose parameter type it is an instance of.
 */
public class CraftPluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final CraftScheduler scheduler;

    public CraftPluginManager(CraftScheduler scheduler) {
        this.scheduler = scheduler;
    }

    private static final class Handler {
        final Plugin plugin;
        final Object listener;
        final Method method;
        final Class<?> type;
        final EventHandler info;

        Handler(Plugin plugin, Object listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.type = method.getParameterTypes()[0];
            this.info = method.getAnnotation(EventHandler.class);
        }
    }

    /** The enabled plugins, in the order they were enabled. */
    public List<Plugin> getPlugins() {
        // Gives only the enabled plugins, as a List, since a disabled plugin is dropped from the
        // map; Bukkit's getPlugins returns a Plugin[] of every loaded plugin, disabled ones
        // included.
        return new ArrayList<>(plugins.values());
    }

    @Override
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handler.type.isInstance(event) || handler.info.ignoreCancelled() && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException ex) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + handler.plugin.getName(), ex instanceof InvocationTargetException ? ex.getCause() : ex);
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // There is no check that the plugin is enabled, unlike Bukkit, which throws
        // IllegalPluginAccessException when a disabled plugin registers a listener.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            if (method.isAnnotationPresent(EventHandler.class) && !method.isBridge() && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
        handlers.sort(Comparator.comparingInt(h -> h.info.priority().getSlot()));
    }

    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), ex);
        }
    }

    public void disablePlugin(Plugin plugin) {
        // Runs even for a plugin that is already disabled, whereas Bukkit's disablePlugin does
        // nothing unless the plugin is enabled.
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), ex);
        }
        handlers.removeIf(handler -> handler.plugin == plugin);
        scheduler.cancelTasks(plugin);
        plugins.remove(plugin.getName());
    }
}
