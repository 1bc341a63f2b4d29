// Bukkit API stand-in (see README): an online player and what the player's client was sent.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final Server server;
    private final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    /** Blocks last sent to the client as other than air, by "x y z". */
    private final Map<String, Material> sentBlocks = new TreeMap<>();
    private boolean op, sprinting;

    public Player(String name, Location location, Server server) {
        super(EntityType.PLAYER, location);
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    /** Operators hold every permission, as none is declared with another default. */
    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(getUniqueId()) == this;
    }

    /** Changes the block for this player's client alone; the world stays as it is. */
    public void sendBlockChange(Location l, Material m, byte data) {
        if (m == Material.AIR) {
            sentBlocks.remove(l.toString());
        } else {
            sentBlocks.put(l.toString(), m);
        }
    }

    public Map<String, Material> getSentBlocks() {
        return sentBlocks;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }
}
