// Stand-in for the torlatix commons library: org.torlatix.commons.runnable.RunnableBuilder.
package org.torlatix.commons.runnable;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;
import org.torlatix.commons.CommonsPlugin;

/** Schedules one Runnable through the server's scheduler; bind(...) schedules it for the commons plugin. */
public class RunnableBuilder {
    private final Plugin plugin;
    private Runnable runnable;

    private RunnableBuilder(Plugin plugin, Runnable runnable) {
        this.plugin = plugin;
        this.runnable = runnable;
    }

    public static RunnableBuilder forPlugin(Plugin plugin) {
        return new RunnableBuilder(plugin, null);
    }

    public static RunnableBuilder bind(Runnable runnable) {
        return new RunnableBuilder(CommonsPlugin.getInstance(), runnable);
    }

    public RunnableBuilder with(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    /** Runs on the next tick, on the main thread. */
    public BukkitTask runSync() {
        return Bukkit.getScheduler().runTask(plugin, runnable);
    }

    public BukkitTask runSyncLater(long delay) {
        return Bukkit.getScheduler().runTaskLater(plugin, runnable, delay);
    }

    public BukkitTask runSyncTimer(long delay, long period) {
        return Bukkit.getScheduler().runTaskTimer(plugin, runnable, delay, period);
    }

    public BukkitTask runAsyncLater(long delay) {
        return Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, runnable, delay);
    }

    public BukkitTask runAsyncTimer(long delay, long period) {
        return Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, runnable, delay, period);
    }
}
