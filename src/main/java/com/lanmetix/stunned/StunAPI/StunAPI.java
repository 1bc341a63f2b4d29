/*
 * Tracks stunned players and players briefly protected from fall damage, both keyed by UUID. add
 * creates a StunEffect and marks the player immune. start schedules a repeating task that calls
 * process once a second, and each StunEffect counts down until it reports that it has expired.
 * Whenever a stun ends, whether by countdown, remove or removeSilent, immunity lasts 20 more ticks
 * through a delayed task stored in the same map.
 */
package com.lanmetix.stunned.StunAPI;

import com.lanmetix.stunned.StunEffect;
import com.lanmetix.stunned.Stunned;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class StunAPI {

    /**
     * A present key means immune; its value is the task that will end immunity, or null while the
     * stun is still running.
     */
    private final HashMap<UUID, BukkitTask> fallImmune;
    private final HashMap<UUID, StunEffect> stunlist;
    /**
     * The timer task reads this flag on each run; clearing it makes the task cancel itself on its
     * next run.
     */
    private boolean isRunning = false;
    private final String msg = ChatColor.RED + "You cannot do that while stunned!";
    
    public StunAPI() {
        stunlist = new HashMap<>();
        fallImmune = new HashMap<>();
    }
    
    /**
     * The player must be online. This replaces any stun already held for id, clearing its cage
     * first. Immunity starts with no expiry task, which is the null value; a pending one is
     * cancelled.
     */
    public void add(UUID id, Integer d) {
        if (stunlist.containsKey(id)) {
            stunlist.get(id).removeStun(false);
        }
        stunlist.put(id, new StunEffect(id, Bukkit.getPlayer(id).getLocation(), d));
        makeFallImmune(id);
    }

    public void remove(UUID id) {
        // The id must be stunned, or remove returns null.
        stunlist.remove(id).removeStun(true);
        delayRemoveImmune(id);
    }
    
    public void removeSilent(UUID id) {
        // Same as remove, but passes false to removeStun so no "no longer stunned" message is
        // sent; the id must also be stunned here.
        stunlist.remove(id).removeStun(false);
        delayRemoveImmune(id);
    }
    
    public boolean isStunned(UUID id) {
        return stunlist.containsKey(id);
    }
    
    public Location getLocation(UUID id) {
        if (stunlist.containsKey(id)) {
            return stunlist.get(id).getLocation();
        }
        return null;
    }
    
    public void message(UUID id) {
        Bukkit.getPlayer(id).sendMessage(msg);
    }
    
    /**
     * True during a stun and for 20 ticks after it ends.
     */
    public boolean isFallImmune(UUID id) {
        return fallImmune.containsKey(id);
    }
    
    public void makeFallImmune(UUID id) {
        if (fallImmune.get(id) != null) {
            fallImmune.get(id).cancel();
        }
        fallImmune.put(id, null);
    }
    
    public void start() {
        isRunning = true;
        new BukkitRunnable() {
            @Override
            public void run() {
                if (!isRunning) {
                    this.cancel();
                } else {
                    process();
                }
            }
        }.runTaskTimer(Stunned.plugin, 1, 20);
    }
    
    public void stop() {
        isRunning = false;
    }
    
    public void process() {
        // advance every stunned player by one second and drop the expired ones
        if(stunlist.size() > 0) {
            Iterator<Map.Entry<UUID, StunEffect>> entries = stunlist.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<UUID, StunEffect> entry = entries.next();
                // StunEffect.process returns false when the player is offline or the time has
                // reached zero; removing through the iterator lets the map shrink safely during
                // the loop.
                if (!entry.getValue().process()) {
                    entries.remove();
                    delayRemoveImmune(entry.getKey());
                }
            }
        }
    }

    private void delayRemoveImmune(final UUID id) {
        if(fallImmune.containsKey(id)) {
            if(fallImmune.get(id) != null) {
                fallImmune.get(id).cancel();
            }
        }
        // Replaces any earlier expiry task, and after 20 ticks the entry is dropped, which ends
        // immunity; a later add cancels this task through makeFallImmune.
        fallImmune.put(id, new BukkitRunnable() {
            @Override
            public void run() {
                if(fallImmune.containsKey(id)) {
                    fallImmune.remove(id);
                }
            }
        }.runTaskLater(Stunned.plugin, 20));
    }
}
