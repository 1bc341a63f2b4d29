// Bukkit API stand-in (see README): a mob such as a zombie or spider.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creature extends Entity {
    public Creature(EntityType type, Location location) {
        super(type, location);
    }
}
