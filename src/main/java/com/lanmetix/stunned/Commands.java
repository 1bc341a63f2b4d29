/*
 * Handles the stun command using the plugin's shared config and api objects, so the config must be
 * loaded before it runs. An operator who gives no arguments gets a readout of the loaded settings.
 * An operator's "reload" rereads the config file. One or two arguments stun a named online player.
 */
package com.lanmetix.stunned;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;

public class Commands implements CommandExecutor {

    private final Stunned main;
    /**
     * Prefix for header lines; the per-mob lines are sent without it.
     */
    private final String pretext = ChatColor.RED + "[STUN] ";

    public Commands(Stunned s) {
        main = s;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Only operators see the summary; a non-operator with no arguments reaches the final
        // false, which makes Bukkit print the command's usage.
        if (commandLabel.equalsIgnoreCase("stun") && args.length == 0 && sender.isOp()) {
            if(main.config.MOB_STUNS) {
                sender.sendMessage(pretext + "Mob stuns: " + ChatColor.GREEN + main.config.MOB_STUNS);
                sender.sendMessage(pretext + "  Randomizer: " + ChatColor.WHITE + main.config.MOB_RANDOM);
            } else {
                sender.sendMessage(pretext + "Mob stuns: " + main.config.MOB_STUNS);
            }
            // Each configured mob type is listed with its chance (c) and duration (d), or marked
            // disabled; the map is empty when mob stuns were off at the last load.
            for (EntityType et: main.config.MOBS.keySet()) {
                if(main.config.MOBS.get(et).isActive()) {
                    int c = main.config.MOBS.get(et).getChance();
                    int d = main.config.MOBS.get(et).getDuration();
                    sender.sendMessage("- " + main.config.MOBS.get(et).getType().name() + " c:" + c + " d:" + d);
                } else {
                    sender.sendMessage(ChatColor.RED + "- " +  main.config.MOBS.get(et).getType().name()  + ChatColor.WHITE + " DISABLED");
                }
            } if(main.config.PVP_STUNS) {
                sender.sendMessage(pretext + "Player stuns: " + ChatColor.GREEN + main.config.PVP_STUNS);
                sender.sendMessage(pretext + ChatColor.WHITE + "Randomizer: " + main.config.PVP_RANDOM);
                sender.sendMessage(pretext + ChatColor.WHITE + "Chance: " + main.config.PVP_CHANCE + " | Duration: " + main.config.PVP_SECONDS);
            } else {
                sender.sendMessage(pretext + "Player stuns: " + main.config.PVP_STUNS);
            }
            return true;
        } else if(commandLabel.equalsIgnoreCase("stun") && args.length > 0 && args[0].equals("reload") && sender.isOp()) {
            main.config.load();
            sender.sendMessage(pretext + "reloaded config file.");
            return true;
        }
        // A player name alone gives a 10-second stun; an unknown or offline name, or a sender
        // without op or the permission, does nothing but still returns true.
        if (commandLabel.equalsIgnoreCase("stun") && args.length == 1) {
            if ((sender.isOp() || sender.hasPermission(main.config.STUN_PERMISSION))
                    && Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline()) {
                main.api.add(Bukkit.getPlayer(args[0]).getUniqueId(), 10);
            }
            return true;
        } else if (commandLabel.equalsIgnoreCase("stun") && args.length == 2) {
            if ((sender.isOp() || sender.hasPermission(main.config.STUN_PERMISSION))
                    && Bukkit.getPlayer(args[0]) != null && Bukkit.getPlayer(args[0]).isOnline()) {
                // args[1] must parse as an int; anything else prints the usage.
                try {
                    // The second argument is the duration in seconds, so "/stun Name 5" counts
                    // down over five one-second ticks.
                    main.api.add(Bukkit.getPlayer(args[0]).getUniqueId(), Integer.parseInt(args[1]));
                } catch (NumberFormatException ex) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
