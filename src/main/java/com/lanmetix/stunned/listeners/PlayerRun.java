/*
 * Cancels a stunned player's sprint toggle, forces sprinting off, and passes the player's id to
 * api.message.
 */
package com.lanmetix.stunned.listeners;

import com.lanmetix.stunned.Stunned;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSprintEvent;

/**
 * Listens for when the player tries to run
 */
public class PlayerRun implements Listener {
     private final Stunned main;

    public PlayerRun(Stunned s) {
        main = s;
    }
    
    /**
     * Registered at the default priority with ignoreCancelled left false, so it also runs for
     * toggles another handler has already cancelled.
     */
    @EventHandler
    public void playerRun(PlayerToggleSprintEvent e) {
        Player p = e.getPlayer();
        if (main.api.isStunned(p.getUniqueId())) {
            e.setCancelled(true);
            // Sprinting is also set to false on the player, in addition to cancelling the toggle
            // event.
            p.setSprinting(false);
            main.api.message(e.getPlayer().getUniqueId());
        }
    }
}
