/*
 * Turns ender pearls, thrown experience bottles, arrows and thrown potions into bombs. When one
 * lands, an explosion is created at its location and every player in a box around it gets a
 * message. Each of those players other than the shooter is also poisoned and blinded. The only
 * state read is the enabled flag of the Bombs instance passed in, which /bombs enable and disable
 * flip. The power setting kept there is not used here.
 */
package me.mivitra.bombsreloaded;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Each of the four handlers here receives every ProjectileHitEvent and acts on one projectile type
 * only. They differ only in that type and in the explosion power. While the plugin is disabled they
 * do nothing. None of them checks any permission.
 */
public class BombListener implements Listener{
    /**
     * Set by Bombs, which registers this listener in onEnable; only its enabled field is read.
     */
    private final Bombs plugin;

    public BombListener(Bombs plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEnderPearlHit(ProjectileHitEvent e) {
        Projectile p = e.getEntity();

        // Both tests must pass, but the shooter need not be a player, so pearls from any source
        // explode.
        if (!(p instanceof EnderPearl) || !plugin.enabled)
            return;

        EnderPearl ep = (EnderPearl) p;
        // Power 10, independent of the value set by /bombs setpower.
        ep.getWorld().createExplosion(ep.getLocation(), 10);

        // getNearbyEntities takes half-extents, so this searches a 20×20×20 box centred on the
        // pearl, not a sphere of radius 10.
        for (Entity en: ep.getNearbyEntities(10, 10, 10)) {
            if (en instanceof Player) {

                Player pl = (Player)en;

                // A reference comparison with the event's shooter: the thrower is spared, and when
                // the shooter is not a player, or is null, no one in the box is spared.
                if (pl != e.getEntity().getShooter()) {
                    // 200 ticks is 10 seconds at the normal 20 ticks per second, and amplifier 0
                    // gives level I.
                    pl.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
                }
                if (pl != e.getEntity().getShooter()) {
                    pl.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0));
                }
                // Sent to every player in the box, the shooter included, though the shooter got no
                // effects.
                pl.sendMessage("The Bomb temporary knocked you out!");
            }
        }
    }

    @EventHandler
    public void onExpBottleHit(ProjectileHitEvent e) {
        Projectile p = e.getEntity();

        // Same flow as onEnderPearlHit, for thrown experience bottles.
        if (!(p instanceof ThrownExpBottle) || !plugin.enabled)
            return;

        ThrownExpBottle txp = (ThrownExpBottle) p;
        // Power 25.
        txp.getWorld().createExplosion(txp.getLocation(), 25);

        for (Entity en: txp.getNearbyEntities(10, 10, 10)) {
            if (en instanceof Player) {

                Player pl = (Player)en;

                if (pl != e.getEntity().getShooter()) {
                    pl.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
                }
                if (pl != e.getEntity().getShooter()) {
                    pl.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0));
                }
                pl.sendMessage("The Bomb temporary knocked you out!");
            }
        }
    }

    @EventHandler
    public void onArrowHit(ProjectileHitEvent e) {
        Projectile p = e.getEntity();

        if (!(p instanceof Arrow) || !plugin.enabled)
            return;

        Arrow a = (Arrow) p;
        // Power 50; the search box and the 10-second effects below are the same as for the other
        // projectiles.
        a.getWorld().createExplosion(a.getLocation(), 50);

        for (Entity en: a.getNearbyEntities(10, 10, 10)) {
            if (en instanceof Player) {

                Player pl = (Player)en;

                if (pl != e.getEntity().getShooter()) {
                    pl.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
                }
                if (pl != e.getEntity().getShooter()) {
                    pl.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0));
                }
                pl.sendMessage("The Bomb temporary knocked you out!");
            }
        }
    }

    @EventHandler
    public void onPotionHit(ProjectileHitEvent e) {
        Projectile p = e.getEntity();

        // Any ThrownPotion matches, whatever potion it carries.
        if (!(p instanceof ThrownPotion) || !plugin.enabled)
            return;

        ThrownPotion pt = (ThrownPotion) p;
        // Power 100, the largest of the four.
        pt.getWorld().createExplosion(pt.getLocation(), 100);

        for (Entity en: pt.getNearbyEntities(10, 10, 10)) {
            if (en instanceof Player) {

                Player pl = (Player)en;

                if (pl != e.getEntity().getShooter()) {
                    pl.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
                }
                if (pl != e.getEntity().getShooter()) {
                    pl.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 200, 0));
                }
                // The shooter receives this message too when standing within the box.
                pl.sendMessage("The Bomb temporary knocked you out!");
            }
        }
    }
}
