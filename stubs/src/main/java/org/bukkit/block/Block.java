// Bukkit API stand-in (see README): a block of a world.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final Material type;

    public Block(Material type) {
        this.type = type;
    }

    public BlockState getState() {
        return new BlockState(type);
    }
}
