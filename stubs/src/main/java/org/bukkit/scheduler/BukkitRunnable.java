// Bukkit API stand-in (see README): a task run by the server's ticks.
package org.bukkit.scheduler;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    private long wait, period;
    private boolean cancelled;

    /** Runs first after delay ticks, then every period ticks until cancelled. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        return runTaskLater(plugin, delay);
    }

    /** Runs once, after delay ticks. */
    public BukkitTask runTaskLater(JavaPlugin plugin, long delay) {
        wait = Math.max(1, delay);
        plugin.getServer().schedule(this);
        return this;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    /** Called by the server once a tick; false once the task will not run again. */
    public boolean tick() {
        if (!cancelled && --wait <= 0) {
            wait = period;
            try {
                run();
            } catch (RuntimeException ex) {
                Logger.getLogger("Server").log(Level.SEVERE, "A task failed", ex);
            }
        }
        return !cancelled && wait > 0;
    }
}
