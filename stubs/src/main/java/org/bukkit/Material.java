// Bukkit API stand-in (see README): block materials.
package org.bukkit;

public enum Material {
    AIR, BARRIER, STONE
}
