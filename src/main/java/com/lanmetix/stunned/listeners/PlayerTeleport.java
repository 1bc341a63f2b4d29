/*
 * Cancels any teleport of a player the api reports as stunned and passes that player's id to
 * api.message, using the Stunned instance given to the constructor.
 */
package com.lanmetix.stunned.listeners;

import com.lanmetix.stunned.Stunned;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Stunned players should not be allowed to teleport
 */
public class PlayerTeleport implements Listener {
    
    private final Stunned main;
    
    public PlayerTeleport(Stunned s) {
        main = s;
    }
    
    /**
     * HIGHEST runs late among the normal priorities, and ignoreCancelled is false, so
     * already-cancelled teleports are still checked and still message a stunned player.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void playerTP(PlayerTeleportEvent e) {
        if (main.api.isStunned(e.getPlayer().getUniqueId())) {
            e.setCancelled(true);
            main.api.message(e.getPlayer().getUniqueId());
        }
    }
    
}
