// Bukkit API stand-in (see README): a world of blocks, air unless set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
    private final Map<String, Material> blocks = new HashMap<>();

    public Block getBlockAt(Location l) {
        return new Block(blocks.getOrDefault(l.toString(), Material.AIR));
    }

    public void setType(Location l, Material m) {
        blocks.put(l.toString(), m);
    }
}
