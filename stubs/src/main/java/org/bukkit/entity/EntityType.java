// Bukkit API stand-in (see README): the kinds of entity.
package org.bukkit.entity;

public enum EntityType {
    ARROW, PLAYER, SKELETON, SLIME, SPIDER, ZOMBIE
}
