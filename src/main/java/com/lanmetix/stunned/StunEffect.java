/*
 * Holds one player's stun: where it began, the seconds left, and the positions faked as barriers
 * around the player. The constructor builds the cage at once. StunAPI calls process each second,
 * which redraws the cage and messages the player until the count reaches zero. It then removes the
 * jump effect and sends air back for every caged position.
 */
package com.lanmetix.stunned;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class StunEffect {
    private final UUID id;
    private final Location loc;
    /**
     * Seconds left; a starting value of 10 reaches zero on the tenth process call.
     */
    private Integer timeRemaining;
    /**
     * Every position ever sent as a barrier, which removeStun resets to air.
     */
    private final ArrayList<Location> locs = new ArrayList<>();
    
    public StunEffect(UUID id, Location l, Integer tr) {
        this.timeRemaining = tr;
        this.id = id;
        this.loc = l;
        applyNewStun();
    }
    
    public Location getLocation() {
        return loc;
    }
    
    public Boolean process() {
        // A player who logged off is dropped at once; no client is left to reset.
        if (Bukkit.getPlayer(id) == null) {
            return false;
        }
        // With 1 second left this drops to 0, lifts the stun and returns false, so StunAPI drops
        // the entry.
        timeRemaining--;
        if (timeRemaining <= 0) {
            removeStun(true);
        } else {
            applyNewStun();
        }
        return timeRemaining > 0;
    }
    
    public void applyStun() {
        Player p = Bukkit.getPlayer(id);
        p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, -100, true));
        p.sendMessage(ChatColor.RED + "You have been stunned for " + timeRemaining + " seconds.");
    }
    
    public void applyNewStun() {
        Player p = Bukkit.getPlayer(id);
        // Block coordinates of the player's feet; the cage uses the four side neighbours at feet
        // height and at head height, eight positions per call.
        int x = p.getLocation().getBlockX();
        int y = p.getLocation().getBlockY();
        int z = p.getLocation().getBlockZ();
        locs.add(new Location(p.getWorld(), x+1, y, z));
        locs.add(new Location(p.getWorld(), x-1, y, z));
        locs.add(new Location(p.getWorld(), x, y, z+1));
        locs.add(new Location(p.getWorld(), x, y, z-1));
        
        locs.add(new Location(p.getWorld(), x+1, y+1, z));
        locs.add(new Location(p.getWorld(), x-1, y+1, z));
        locs.add(new Location(p.getWorld(), x, y+1, z+1));
        locs.add(new Location(p.getWorld(), x, y+1, z-1));
        
        for(Location l : locs) {
            // A barrier is sent only where the world block is air, and only this player's client
            // sees it; the server's blocks stay unchanged.
            if(p.getWorld().getBlockAt(l).getState().getType().equals(Material.AIR)) {
                p.sendBlockChange(l, Material.BARRIER, (byte)0);
            }
        }
        p.sendMessage(ChatColor.RED + "You have been stunned for " + timeRemaining + " seconds.");
    }
    
    public void removeStun(boolean silent) {
        Player p = Bukkit.getPlayer(id);
        p.removePotionEffect(PotionEffectType.JUMP);
        // The message goes out only when the flag is true.
        if (silent) {
            p.sendMessage(ChatColor.RED + "You are no longer stunned!");
        }
        for(Location l : locs) {
            p.sendBlockChange(l, Material.AIR, (byte)0);
        }
    }
}
