// Bukkit API stand-in (see README): a player opens an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class InventoryOpenEvent extends PlayerEvent {
    public InventoryOpenEvent(Player player) {
        super(player);
    }
}
