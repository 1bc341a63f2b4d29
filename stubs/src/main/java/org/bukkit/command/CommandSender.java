// Bukkit API stand-in (see README): the console or a player typing a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String node);
}
