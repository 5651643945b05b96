// A stand-in for a Minecraft server's entities, not real ones: where each stands and what is near it.
package standin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class StandInEntity implements Entity {
    StandInWorld world;
    Location location;

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        return world.entities.stream().filter(e -> e != this
                && Math.abs(e.getLocation().getBlockX() - location.getBlockX()) <= x
                && Math.abs(e.getLocation().getBlockY() - location.getBlockY()) <= y
                && Math.abs(e.getLocation().getBlockZ() - location.getBlockZ()) <= z).toList();
    }
}
