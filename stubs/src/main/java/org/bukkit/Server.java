// Bukkit server stand-in (see README): loads plug-ins, ticks 20 times a second
// and takes the console lines that the README lists.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * In Bukkit, Server is an interface that the running server implements. This stub is a concrete
 * class that also loads plug-ins, runs tasks tick by tick and reads console lines.
 */
public class Server {
    private static final Map<String, Function<Player, Event>> PLAYER_EVENTS = Map.of(
            "break", BlockBreakEvent::new, "open", InventoryOpenEvent::new, "teleport", PlayerTeleportEvent::new,
            "sprint", PlayerToggleSprintEvent::new, "interact", PlayerInteractEvent::new,
            "move", PlayerMoveEvent::new, "die", PlayerDeathEvent::new);
    private static final Logger LOG = Logger.getLogger("Server");

    final List<Player> players = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final File root;
    private final PrintStream out;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    };

    /** A server whose plug-ins keep their folders in root/plugins and whose output goes to out. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
        Bukkit.server = this;
    }

    /** Starts a server in this folder with the plug-in jars named, reading console lines. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        Server server = new Server(new File("."), System.out);
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (!server.handle(line)) {
                    server.stop();
                    return;
                }
            }
            server.tick(1);
            Thread.sleep(50);
        }
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(root, "plugins/" + name),
                (Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of()));
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Disables the plug-ins. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Bukkit's Server has no getWorld without arguments, only getWorlds and lookups by name or id.
     * This stub holds one world.
     */
    public World getWorld() {
        return world;
    }

    /**
     * Bukkit's Server has no schedule method; tasks go through the BukkitScheduler from
     * getScheduler. Here a task stays in this list until its tick returns false.
     */
    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (!task.tick()) {
                    tasks.remove(task);
                }
            }
        }
    }

    public void print(String text) {
        out.println(text.replaceAll("\u00a7.", ""));
    }

    /** Handles one console line; false for stop. */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "stop" -> {
                    return false;
                }
                case "join" -> players.add(new Player(words[1], new Location(world, 0.5, 64, 0.5), this));
                case "quit" -> players.remove(player(words[1]));
                case "op" -> player(words[1]).setOp(true);
                case "perm" -> player(words[1]).addPermission(words[2]);
                case "as" -> dispatch(player(words[1]), line.trim().split("\\s+", 3)[2]);
                case "hit" -> fire(new EntityDamageByEntityEvent(Bukkit.getPlayer(words[1]) != null
                        ? Bukkit.getPlayer(words[1]) : spawn(words[1]), player(words[2])));
                case "shoot" -> fire(new EntityDamageByEntityEvent(new Arrow(spawn(words[1])), player(words[2])));
                case "look" -> player(words[1]).getSentBlocks().forEach((at, type) -> print(at + " " + type));
                default -> {
                    if (PLAYER_EVENTS.containsKey(words[0])) {
                        fire(PLAYER_EVENTS.get(words[0]).apply(player(words[1])));
                    } else {
                        dispatch(console, line);
                    }
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
            print("Cannot do '" + line + "': " + ex.getMessage());
        }
        return true;
    }

    /** Runs a command line for the sender, as a plug-in command if one has that label. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command != null) {
                try {
                    command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException ex) {
                    LOG.log(Level.SEVERE, "Unhandled exception executing '" + line + "'", ex);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }

    private Player player(String name) {
        Player p = Bukkit.getPlayer(name);
        if (p == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return p;
    }

    private Entity spawn(String type) {
        Location at = new Location(world, 3.5, 64, 0.5);
        return switch (EntityType.valueOf(type.toUpperCase())) {
            case SKELETON -> new Skeleton(at);
            case SLIME -> new Slime(at);
            default -> new Creature(EntityType.valueOf(type.toUpperCase()), at);
        };
    }

    private void fire(Event event) {
        pluginManager.callEvent(event);
        print(event.getClass().getSimpleName() + ": " + (event.isCancelled() ? "cancelled" : "not cancelled"));
    }
}
