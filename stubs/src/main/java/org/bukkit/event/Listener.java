// Bukkit API stand-in (see README): a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
