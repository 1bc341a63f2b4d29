/*
 * Cancels any inventory opening by a player the api reports as stunned, and passes that player's
 * id to api.message, using the Stunned instance given to the constructor.
 */
package com.lanmetix.stunned.listeners;

import com.lanmetix.stunned.Stunned;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;

/**
 * Stunned players cannot open an inventory
 */
public class InventoryOpen implements Listener {
    
    private final Stunned main;
    
    public InventoryOpen(Stunned s) {
        main = s;
    }
    
    /**
     * ignoreCancelled is false, so an opening already cancelled by another handler is still
     * checked, and a stunned player gets the message for it too.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void inventoryOpenEvent(InventoryOpenEvent e) {
        if (main.api.isStunned(e.getPlayer().getUniqueId())) {
            e.setCancelled(true);
            main.api.message(e.getPlayer().getUniqueId());
        }
    }
}
