// A stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.LightningStrike;

public interface World {
    Block getBlockAt(int x, int y, int z);

    boolean createExplosion(Location loc, float power);

    LightningStrike strikeLightning(Location loc);
}
