// Bukkit API stand-in (see README): a command that senders can type.
package org.bukkit.command;

public abstract class Command {
}
