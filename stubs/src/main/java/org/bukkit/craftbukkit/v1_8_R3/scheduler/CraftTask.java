// Stand-in for CraftBukkit 1.8.8: org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftTask.
package org.bukkit.craftbukkit.v1_8_R3.scheduler;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/** A scheduled task: runs at tick nextRun, then every period ticks when period > 0. */
public class CraftTask implements BukkitTask {
    final int id;
    final Plugin plugin;
    final Runnable task;
    final long period;
    long nextRun;
    boolean cancelled;

    CraftTask(int id, Plugin plugin, Runnable task, long nextRun, long period) {
        this.id = id;
        this.plugin = plugin;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    @Override
    public int getTaskId() {
        return id;
    }

    /**
     * Only sets a flag; CraftBukkit also tells the scheduler to cancel the task.
     */
    public void cancel() {
        cancelled = true;
    }
}
