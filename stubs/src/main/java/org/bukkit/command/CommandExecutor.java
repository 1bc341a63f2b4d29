// Bukkit API stand-in (see README): runs a command; false asks the server to print its usage.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
