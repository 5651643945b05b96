// A stand-in for a Minecraft server's world, not a real one: a block at each whole coordinate, AIR
// until set, and the joined players and the projectile in flight.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LightningStrike;

public class StandInWorld implements World {
    final List<Entity> entities = new ArrayList<>();
    private final Map<Location, Block> blocks = new HashMap<>();

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Location(this, x, y, z), StandInBlock::new);
    }

    @Override
    public boolean createExplosion(Location loc, float power) {
        // Only prints; Bukkit's explosion also breaks blocks and damages entities.
        System.out.println("explosion at " + where(loc) + " power " + power);
        return true;
    }

    @Override
    public LightningStrike strikeLightning(Location loc) {
        System.out.println("lightning at " + where(loc));
        // Null here; Bukkit returns the strike entity.
        return null;
    }

    private static String where(Location loc) {
        return loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ();
    }

    private static class StandInBlock implements Block {
        private final Location location;
        private Material type = Material.AIR;

        StandInBlock(Location location) {
            this.location = location;
        }

        @Override
        public Location getLocation() {
            return location;
        }

        @Override
        public Material getType() {
            return type;
        }

        @Override
        public void setType(Material type) {
            this.type = type;
            System.out.println("block " + where(location) + " is now " + type);
        }
    }
}
