// A stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;

public interface Player extends Entity, CommandSender, ProjectileSource {
    String getName();

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    boolean addPotionEffect(PotionEffect effect);
}
