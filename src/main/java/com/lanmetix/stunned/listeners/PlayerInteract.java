package com.lanmetix.stunned.listeners;

import com.lanmetix.stunned.Stunned;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Listens for when a player interacts
 */
public class PlayerInteract implements Listener {
    
    private final Stunned main;
    
    public PlayerInteract (Stunned s) {
        main = s;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void playerInteraction(PlayerInteractEvent e) {
        // A stunned player's interaction is cancelled, and the player is told so.
        if (main.api.isStunned(e.getPlayer().getUniqueId())) {
            e.setCancelled(true);
            main.api.message(e.getPlayer().getUniqueId());
        }
    }

}
