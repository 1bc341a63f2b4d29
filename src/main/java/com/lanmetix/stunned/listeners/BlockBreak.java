/*
 * Cancels a block break whenever the plugin's api reports the breaking player as stunned, then
 * passes that player's id to api.message; the Stunned instance given to the constructor supplies
 * the api.
 */
package com.lanmetix.stunned.listeners;

import com.lanmetix.stunned.Stunned;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Stunned players cannot break blocks
 *
 */
public class BlockBreak implements Listener {
    
    private final Stunned main;
    
    public BlockBreak(Stunned s) {
        main = s;
    }
    
    /**
     * HIGHEST runs after lower priorities, so this cancellation is applied late; ignoreCancelled
     * skips breaks that are already cancelled, so those produce no message.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void blockBreakEvent(BlockBreakEvent e) {
        if (main.api.isStunned(e.getPlayer().getUniqueId())) {
            e.setCancelled(true);
            main.api.message(e.getPlayer().getUniqueId());
        }
    }
}
