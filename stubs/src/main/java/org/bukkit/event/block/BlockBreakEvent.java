// Bukkit API stand-in (see README): a player breaks a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class BlockBreakEvent extends PlayerEvent {
    public BlockBreakEvent(Player player) {
        super(player);
    }
}
