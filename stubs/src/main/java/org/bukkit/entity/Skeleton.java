// Bukkit API stand-in (see README): a skeleton, a creature that shoots arrows.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends Creature {
    public Skeleton(Location location) {
        super(EntityType.SKELETON, location);
    }
}
