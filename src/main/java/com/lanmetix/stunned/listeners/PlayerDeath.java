/*
 * On a player's death, removes any stun on that player through api.removeSilent, which takes the
 * player's id and is called only when isStunned reports a stun.
 */
package com.lanmetix.stunned.listeners;

import com.lanmetix.stunned.Stunned;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Listens for player death to unstun them
 */
public class PlayerDeath implements Listener {
    
    private final Stunned main;

    public PlayerDeath(Stunned s) {
        main = s;
    }
    
    /**
     * MONITOR runs after every other priority; the handler only reads the event and changes the
     * plugin's stun state, never the event.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    public void playerDied(PlayerDeathEvent e) {
        if (main.api.isStunned(e.getEntity().getUniqueId())) {
            main.api.removeSilent(e.getEntity().getUniqueId());
        }
    }
}
