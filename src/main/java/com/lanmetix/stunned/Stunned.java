/*
 * Bukkit plug-in entry point. onEnable publishes this instance and its logger through static
 * fields, builds the config and the StunAPI, loads the settings and starts the API, and then wires
 * the stun command and the listeners. onDisable stops the API started here.
 */
package com.lanmetix.stunned;

import com.lanmetix.stunned.StunAPI.StunAPI;
import com.lanmetix.stunned.listeners.BlockBreak;
import com.lanmetix.stunned.listeners.InventoryOpen;
import com.lanmetix.stunned.listeners.PlayerDeath;
import com.lanmetix.stunned.listeners.PlayerInteract;
import com.lanmetix.stunned.listeners.PlayerMove;
import com.lanmetix.stunned.listeners.PlayerRun;
import com.lanmetix.stunned.listeners.PlayerTeleport;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class. Other plug-ins reach the stuns through Stunned.plugin.api.
 */
public class Stunned extends JavaPlugin {
    public static Logger log;
    public static Stunned plugin;
    public Config config;
    public StunAPI api;

    @Override
    public void onEnable() {
        // The static fields are set before anything else, so code that reaches the plug-in through
        // Stunned.plugin sees this instance.
        plugin = this;
        log = getLogger();
        config = new Config(this);
        api = new StunAPI();
        // load() also registers EntityByEntity.
        config.load();
        api.start();
        // This throws a NullPointerException if plugin.yml declares no "stun" command.
        getCommand("stun").setExecutor(new Commands(this));
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new BlockBreak(this), this);
        pm.registerEvents(new InventoryOpen(this), this);
        pm.registerEvents(new PlayerDeath(this), this);
        pm.registerEvents(new PlayerInteract(this), this);
        pm.registerEvents(new PlayerMove(this), this);
        pm.registerEvents(new PlayerRun(this), this);
        pm.registerEvents(new PlayerTeleport(this), this);
    }

    @Override
    public void onDisable() {
        api.stop();
    }
}
