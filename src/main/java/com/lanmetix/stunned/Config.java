/*
 * Reads config.yml into public fields that the command handler and listener read directly. load
 * rebuilds everything in order. It writes the default file if none exists and rereads the file. It
 * then copies the mob, player-versus-player and permission settings, and fills the per-mob table
 * only when mob stuns are on. Only its first call registers the damage listener, so a reload
 * changes values but never adds or removes the listener.
 */
package com.lanmetix.stunned;

import com.lanmetix.stunned.listeners.EntityByEntity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.EntityType;

public class Config {
    private final Stunned main;
    /**
     * Keyed by entity type and replaced with a fresh map on every load, so types deleted from the
     * file disappear after a reload.
     */
    public HashMap<EntityType, MobTypes> MOBS;
    /**
     * Guards beginListener so this object registers the listener at most once.
     */
    private boolean loadedBefore = false;
    public boolean TRACKING_STUNS, MOB_STUNS, MOB_RANDOM, PVP_STUNS, PVP_RANDOM;
    public int PVP_SECONDS, PVP_CHANCE;
    public boolean USE_PERMISSION;
    public String STUN_PERMISSION;
    
    public Config(Stunned s) {
        MOBS = new HashMap<>();
        main = s;
        if (!new File(main.getDataFolder(), "config.yml").exists()) {
            main.saveDefaultConfig();
        }
    }
    
    /**
     * Immutable settings for one entry under the mobs section.
     */
    public class MobTypes {
        private final EntityType et;
        private final boolean active;
        private final int duration, chance;
        
        public MobTypes(EntityType e, boolean a, int d, int c) {
            et = e;
            active = a;
            duration = d;
            chance = c;
        }
        
        public EntityType getType() {
            return et;
        }
        
        public boolean isActive() {
            return active;
        }
        
        public int getDuration() {
            return duration;
        }
           
        public int getChance() {
            return chance;
        }
    }
    
    private void loadMobs() {
        // The mobs section must exist, and each key must name an EntityType once upper-cased
        // ("zombie" becomes ZOMBIE); otherwise this throws.
        ConfigurationSection c = main.getConfig().getConfigurationSection("mobs");
        for(String key : c.getKeys(false)) {
            EntityType e = EntityType.valueOf(key.toUpperCase());
            boolean a = main.getConfig().getBoolean("mobs." + key + ".active");
            int dur = main.getConfig().getInt("mobs." + key + ".duration");
            int ch = main.getConfig().getInt("mobs." + key + ".chance");
            MOBS.put(e, new MobTypes(e, a, dur, ch));
        }
        Stunned.log.log(Level.INFO, "[STUN] mobs loaded..");
    }
    
    public void load() {
        MOBS = new HashMap<>();
        if (!new File(main.getDataFolder(), "config.yml").exists()) {
            main.saveDefaultConfig();
        }
        try {
            main.getConfig().load(new File(main.getDataFolder(), "config.yml"));
        } catch (IOException | InvalidConfigurationException ex) {
            Stunned.log.log(Level.SEVERE, "Config file not found. ", ex);
        }
        MOB_STUNS = main.getConfig().getBoolean("mob_active");
        MOB_RANDOM = main.getConfig().getBoolean("mob_random");
        
        PVP_STUNS = main.getConfig().getBoolean("pvp.active");
        PVP_RANDOM = main.getConfig().getBoolean("pvp.random");
        PVP_SECONDS = main.getConfig().getInt("pvp.duration");
        PVP_CHANCE = main.getConfig().getInt("pvp.chance");
        
        USE_PERMISSION = main.getConfig().getBoolean("permissions.enabled");
        STUN_PERMISSION = main.getConfig().getString("permissions.required");
        
        // Mob entries are parsed only when mob stuns are enabled, which is why the status listing
        // can be empty.
        if(MOB_STUNS) {
            loadMobs();
        }

        if (!loadedBefore) {
            loadedBefore = true;
            beginListener();
        }
        Stunned.log.log(Level.INFO, "[STUN] configuration loaded successfully.");
    }
    
    private void beginListener() {
        // TRACKING_STUNS is set only here, along with the single listener registration; if both
        // stun kinds are off at the first load, this object never registers a listener.
        if (MOB_STUNS || PVP_STUNS) {
            TRACKING_STUNS = true;
            main.getServer().getPluginManager().registerEvents(new EntityByEntity(main), main);
            Stunned.log.log(Level.INFO, "[STUN] listener started.");
        }
    }
}
