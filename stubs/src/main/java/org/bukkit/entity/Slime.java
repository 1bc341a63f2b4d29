// Bukkit API stand-in (see README): a slime, a mob that is not a creature.
package org.bukkit.entity;

import org.bukkit.Location;

public class Slime extends Entity {
    public Slime(Location location) {
        super(EntityType.SLIME, location);
    }
}
