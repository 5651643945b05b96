/*
 * Gives items bomb behaviour and handles the /bombs command. onEnable registers this class and a
 * BombListener, and both read the enabled flag that /bombs enable and disable toggle. /bombs
 * setpower sets power, which grenades, land mines and C4 use. Magma cream arms a mine at a clicked
 * block and onStep fires it when a player moves onto the block above. A blaze rod on TNT marks
 * that spot disarmed. Slime ball stores one C4 location per player name, and redstone detonates it
 * and clears the entry, so placing must come first.
 */
package me.mivitra.bombsreloaded;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * All bomb state lives in the instance fields below and is shared by the handlers in this class.
 */
public class Bombs extends JavaPlugin implements Listener {

    private static final Logger log = Logger.getLogger("Minecraft");

    public void onEnable(){
        log.info("[Bombs] has been enabled!");
        // Registers the @EventHandler methods of this class; the BombListener gets this instance
        // so it can read enabled.
        getServer().getPluginManager().registerEvents(this, this);
        Bukkit.getServer().getPluginManager().registerEvents(new BombListener(this), this);
    }

    public void onDisable(){
        log.info("[Bombs] has been disabled!");
    }


    /**
     * Explosion power for grenades and land mines and, plus 5, for C4; only setpower changes it,
     * to values up to 10.
     */
    int power = 2;
    /**
     * Land mines, keyed by block Location. true means armed, false disarmed or spent. Entries are
     * overwritten but never removed. Location equality covers world, coordinates, yaw and pitch.
     * Keys and lookups therefore both have to be block-aligned with zero rotation to match.
     */
    HashMap<Location, Boolean> landMines = new HashMap<Location, Boolean>();
    /**
     * Player name to C4 location, at most one charge per name; a null value, like a missing key,
     * means that player has no charge placed.
     */
    HashMap<String, Location> charges = new HashMap<String, Location>();

    //--------------------------------------------------------------------------------------------------------------------------
    //Enabling stuff.
    public boolean enabled = true;
    /**
     * With no arguments while the plugin is disabled, or no number for setpower, this returns false
     * and the server shows the command's usage. The sender may be the console.
     */
    public boolean onCommand(CommandSender sender, Command cmd,String commandLabel, String[] args) {
        CommandSender player = sender;
        // Only the label actually typed is compared, so an alias with another name reaches none of
        // the branches and returns true.
        if(commandLabel.equalsIgnoreCase("Bombs")) {
            if (args.length == 0){
                player.sendMessage("Not enough arguments. Do /bombs help for help.");
                // While enabled this returns true, so the message above is the only reply.
                return enabled;
            } else if (args[0].equalsIgnoreCase("help")) {
                player.sendMessage("§8--------------------§9§lBombsPlus§8--------------------");
                player.sendMessage("§c§lAuthor: BlockSmith");
                player.sendMessage("§c§lVersion: 1.2");
                player.sendMessage("§c§lCommands:");
                player.sendMessage("§8---------------------§9§lCommands§8---------------------");
                player.sendMessage("§9§l/Bombs help§8: §bGets help.");
                player.sendMessage("§9§l/Bombs enable§8: §benables this plugin.");
                player.sendMessage("§9§l/Bombs disable§8: §bdisables this plugin.");
                player.sendMessage("§9§l/Bombs setpower §c<powerlevel>§8: §bsets the power of explosions. Default: 2.");
                player.sendMessage("§8---------------------§9§lBombs§8---------------------");
                player.sendMessage("§9§lGrenades: Snowballs");
                player.sendMessage("§9§lLand Mines: Magma Cream");
                player.sendMessage("§9§lC4: Slime Ball, Detonator: Redstone");
                player.sendMessage("§9§lDisabler: Blaze rod");
                player.sendMessage("§8--------------------------------------------------------");
            }
            // Start of enable
            if (args[0].equalsIgnoreCase("enable")) {
                if (player.hasPermission("Bombs.enable")) {
                    if (enabled == false) {
                        enabled = true;
                        player.sendMessage(ChatColor.GOLD +"Bombs has been enabled!");
                    } else {
                        player.sendMessage(ChatColor.DARK_RED + "Bombs is already enabled!");
                    }
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "You don't have the permission to do this.");
                }
            }
            // Disabling, if command disable
            if (args[0].equalsIgnoreCase("disable")) {
                if (player.hasPermission("Bombs.disable")) {
                    if (enabled == true) {
                        enabled = false;
                        player.sendMessage(ChatColor.RED + "Bombs has been disabled!");
                    } else {
                        player.sendMessage(ChatColor.DARK_RED + "Bombs is already disabled!");
                    }
                } else {
                    player.sendMessage(ChatColor.DARK_RED + "You don't have the permission to do this.");
                }
            }
            if (args[0].equalsIgnoreCase("setpower")) {
                // Without Bombs.setpower nothing is sent, unlike enable and disable, which report
                // the missing permission.
                if (player.hasPermission("Bombs.setpower")) {
                    // setpower is refused while disabled, unlike enable, which works in either
                    // state.
                    if (enabled == true) {
                        int d;
                        try {
                            // For example, /bombs setpower with nothing after it throws
                            // ArrayIndexOutOfBoundsException, and /bombs setpower abc throws
                            // NumberFormatException.
                            d = Integer.parseInt(args[1]);
                        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                            return false;
                        }
                        // Only an upper bound: 11 is refused and power keeps its old value, while
                        // 10, 0 or -3 are stored as given.
                        if (d > 10) {
                            player.sendMessage("A power greater than ten will kill your server. Do not attempt to do this.");
                        } else {
                            power = d;
                            player.sendMessage(ChatColor.AQUA + "Power of explosions set to " + d + ".");
                        }
                    } else {
                        player.sendMessage("Bombs isn't enabled... D:");
                    }
                }
            }
        }
        // Unknown subcommands such as /bombs foo also end here, with no reply and no usage
        // message.
        return true;
    }

    //--------------------------------------------------------------------------------------------------------------------------
    //Grenade
    @EventHandler
    public void onGrenadeHit(ProjectileHitEvent hi){
        // Any snowball hit explodes while enabled; a permission is checked only when the shooter
        // is a Player.
        if (hi.getEntity() instanceof Snowball && enabled == true) {
            if (hi.getEntity().getShooter() instanceof Player) {
                Player player = (Player) hi.getEntity().getShooter();
                if (player.hasPermission("Bombs.Grenade")) {
                    Entity entity = hi.getEntity();
                    Location loc = entity.getLocation();
                    World world = entity.getWorld();
                    // Uses the shared power, 2 unless setpower changed it.
                    world.createExplosion(loc, power);
                }
            } else {
                // Shooters that are not players, or a null shooter, reach this branch and explode
                // without a permission check.
                Entity entity = hi.getEntity();
                Location loc = entity.getLocation();
                World world = entity.getWorld();
                world.createExplosion(loc, power);
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------
    //Landmine
    @EventHandler
    public void onPlaceLandMine(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Checks the main-hand item; the event is not cancelled here.
            if (player.getInventory().getItemInHand().getType() == Material.MAGMA_CREAM && enabled == true) {
                if (player.hasPermission("Bombs.Landmine")) {
                    // Any clicked block can hold a mine; its type is not checked.
                    Block block = event.getClickedBlock();
                    Location loc = block.getLocation();
                    // Example: clicking the block at (10, 64, -3) stores the key (10.0, 64.0,
                    // -3.0) with zero yaw and pitch, the same key onStep builds.
                    landMines.put(loc, true);
                    // Consumes one magma cream: a stack of 5 is set to 4, while a last single item
                    // is taken away with removeItem instead of setting the amount to zero.
                    int amount = player.getInventory().getItemInHand().getAmount();
                    amount--;
                    if (amount == 0) {
                        player.getInventory().removeItem(new ItemStack(Material.MAGMA_CREAM));
                    } else {
                        player.getInventory().getItemInHand().setAmount(amount);
                    }
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------
    //C4
    @EventHandler
    public void onPlaceC4(PlayerInteractEvent event){
        Player player = event.getPlayer();
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK){
            if (player.getInventory().getItemInHand().getType() == Material.SLIME_BALL && enabled == true) {
                if (player.hasPermission("Bombs.C4")) {
                    // One charge per player name; a second right-click with slime ball uses no
                    // item and leaves the stored location as it is.
                    if (charges.get(player.getName()) == null) {
                        Block block = event.getClickedBlock();
                        Location loc = block.getLocation();
                        // Stored by name with the clicked block's location, so detonating later
                        // uses that block even if the player has moved or changed world.
                        charges.put(player.getName(), loc);
                        int amount = player.getInventory().getItemInHand().getAmount();
                        amount--;
                        player.sendMessage(ChatColor.GREEN + "C4 Placed!");
                        if (amount == 0) {
                            player.getInventory().removeItem(new ItemStack(Material.SLIME_BALL));
                        }
                        else {
                            player.getInventory().getItemInHand().setAmount(amount);
                        }
                        World world = player.getWorld();
                        // Two lightning strikes and a power-0 explosion happen at the block where
                        // the charge was placed.
                        world.strikeLightning(loc);
                        world.strikeLightning(loc);
                        world.createExplosion(loc, 0);
                    } else {
                        player.sendMessage(ChatColor.RED + "Detonate C4 before placing more!");
                        // Shows where the stored charge is with a lightning strike at its
                        // location.
                        Location loc = charges.get(player.getName());
                        World world = loc.getWorld();
                        world.strikeLightning(loc);
                    }
                }
            }
        }
    }

    @EventHandler
    public void onDetonate(PlayerInteractEvent event){
        Player player = event.getPlayer();
        // Unlike placing, detonation also works when clicking the air, so no block needs to be in
        // reach.
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR){
            if (player.getItemInHand().getType() == Material.REDSTONE && enabled == true) {
                // Detonating needs the same Bombs.C4 permission as placing.
                if (player.hasPermission("Bombs.C4")) {
                    if (charges.get(player.getName()) == null) {
                        player.sendMessage(ChatColor.RED + "Can't detonate without any C4!");
                    } else {
                        Location loc = charges.get(player.getName());
                        World world = loc.getWorld();
                        // Blast power is power + 5: 7 at the default 2, and 15 at the maximum of
                        // 10 that setpower accepts.
                        world.createExplosion(loc, power + 5);
                        // Setting null lets charges.get report "no C4" and allows the player to place
                        // again.
                        charges.put(player.getName(), null);
                        player.sendMessage(ChatColor.RED + "C4 detonated...");
                    }
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------
    //Landmine onStep and disable
    @EventHandler
    public void onStep(PlayerMoveEvent event) {
        // Runs on every move event, head turns included, so the work here is one map lookup per
        // event.
        if (enabled == true) {
            Player player = event.getPlayer();
            World world = player.getWorld();
            int x = player.getLocation().getBlockX();
            int y = player.getLocation().getBlockY();
            int z = player.getLocation().getBlockZ();
            // Targets the block under the feet: standing at (10.4, 65.0, -2.7) gives block (10,
            // 65, -3), then y 64, matching a mine stored for block (10, 64, -3).
            y -= 1;
            // This constructor leaves yaw and pitch at zero, so the key equals block.getLocation()
            // for the same block.
            Location loc = new Location(world, x, y, z);

            // Boolean.TRUE.equals is false for a missing key or a false entry, so absent, disarmed
            // and spent mines are all skipped without unboxing null.
            if (Boolean.TRUE.equals(landMines.get(loc))) {
                // The mine block is cleared to air before the blast, and the mine is spent.
                loc.getBlock().setType(Material.AIR);
                world.createExplosion(loc, power);
                // Left in the map as false rather than removed, so the mine cannot fire twice.
                landMines.put(loc, false);
            }
        }
    }
    @EventHandler
    public void onDisarm(PlayerInteractEvent event) {
        // Works whether or not the plugin is enabled, since enabled is not checked here.
        Player player = event.getPlayer();
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Material material = event.getClickedBlock().getType();
            // Requires the clicked block to be TNT and a blaze rod in the main hand.
            if (material == Material.TNT && player.getInventory().getItemInHand().getType() == Material.BLAZE_ROD) {
                if (player.hasPermission("Bombs.Landmine")) {
                    player.sendMessage(ChatColor.GREEN + "Land Mine disabled!");
                    Block block = event.getClickedBlock();
                    // Written false whether or not a mine was stored at that block, and the rod
                    // below is used up either way.
                    landMines.put(block.getLocation(), false);
                    // Same one-item consumption as for placing mines.
                    int amount = player.getInventory().getItemInHand().getAmount();
                    amount--;
                    if (amount == 0) {
                        player.getInventory().removeItem(new ItemStack(Material.BLAZE_ROD));
                    }
                    else {
                        player.getInventory().getItemInHand().setAmount(amount);
                    }
                }
            }
        }
    }
}
