// A stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return type + " for " + duration + " ticks";
    }
}
