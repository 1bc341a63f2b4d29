// Bukkit API stand-in (see README): a player starts or stops sprinting.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerToggleSprintEvent extends PlayerEvent {
    public PlayerToggleSprintEvent(Player player) {
        super(player);
    }
}
