// Bukkit API stand-in (see README): a scheduled task.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
