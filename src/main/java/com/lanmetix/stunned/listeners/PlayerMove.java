package com.lanmetix.stunned.listeners;

import com.lanmetix.stunned.Stunned;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Listen for when a player moves
 */
public class PlayerMove implements Listener {
    
    private final Stunned main;
    
    public PlayerMove(Stunned s) {
        main = s;
    }

    /**
     * ignoreCancelled skips moves already cancelled, and the stun check takes no action, so this
     * listener places no limit on movement.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerMove(PlayerMoveEvent e) {
        //Nothing to do here yet
        UUID id = e.getPlayer().getUniqueId();
        if (main.api.isStunned(id)) {
            //If the player is stunned and wants to move
        }
    }
}
