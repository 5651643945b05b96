// A stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit;

public enum Material {
    MAGMA_CREAM, SLIME_BALL, REDSTONE, BLAZE_ROD, TNT, AIR
}
