// Bukkit API stand-in (see README): the main class of a plug-in, with its commands, folder and settings.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final FileConfiguration config = new FileConfiguration();
    private Server server;
    private String name;
    private File dataFolder;

    /** Called by the server before onEnable, with the commands of plugin.yml. */
    public void init(Server server, String name, File dataFolder, Map<String, Map<String, String>> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        commands.forEach((label, c) -> this.commands.put(label, new PluginCommand(c.getOrDefault("usage", "/<command>"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String label) {
        return commands.get(label);
    }

    /** The settings, as the last load(File) on them left them. */
    public FileConfiguration getConfig() {
        return config;
    }

    /** Copies config.yml out of the plug-in's jar into its folder, unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException ex) {
            getLogger().log(Level.SEVERE, "Could not save config.yml", ex);
        }
    }
}
