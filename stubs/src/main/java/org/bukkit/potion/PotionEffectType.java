// Bukkit API stand-in (see README): kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
    JUMP
}
