// A stand-in for a Minecraft server's thrown projectiles, not real ones: one class for each kind.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Builds projectiles from a kind name: thrown picks one private subclass per kind, each adding
 * only its Bukkit marker interface, then sets world, location and shooter on it directly.
 */
public class StandInProjectile extends StandInEntity implements Projectile {
    private ProjectileSource shooter;

    @Override
    public ProjectileSource getShooter() {
        return shooter;
    }

    public static Projectile thrown(String kind, StandInWorld world, Location location, ProjectileSource shooter) {
        StandInProjectile projectile = switch (kind) {
            case "SNOWBALL" -> new ThrownSnowball();
            case "ENDER_PEARL" -> new ThrownEnderPearl();
            case "ARROW" -> new ThrownArrow();
            case "EXP_BOTTLE" -> new ThrownBottle();
            case "POTION" -> new ThrownSplashPotion();
            default -> throw new IllegalArgumentException("unknown projectile " + kind);
        };
        projectile.world = world;
        projectile.location = location;
        projectile.shooter = shooter;
        return projectile;
    }

    private static class ThrownSnowball extends StandInProjectile implements Snowball {
    }

    private static class ThrownEnderPearl extends StandInProjectile implements EnderPearl {
    }

    private static class ThrownArrow extends StandInProjectile implements Arrow {
    }

    private static class ThrownBottle extends StandInProjectile implements ThrownExpBottle {
    }

    private static class ThrownSplashPotion extends StandInProjectile implements ThrownPotion {
    }
}
