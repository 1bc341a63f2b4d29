// Bukkit API stand-in (see README): a potion effect on an entity; the stand-in keeps only its type.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
