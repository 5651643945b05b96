// A stand-in for a Minecraft server's player, not a real one: a name, the permissions granted when it
// joined and one hand slot; what it is sent and what it gets is printed.
package standin;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class StandInPlayer extends StandInEntity implements Player, PlayerInventory {
    private final String name;
    private final List<String> permissions;
    private ItemStack hand;

    StandInPlayer(StandInWorld world, String name, List<String> permissions) {
        this.world = world;
        this.location = new Location(world, 0, 1, 0);
        this.name = name;
        this.permissions = permissions;
        world.entities.add(this);
        hold(Material.AIR, 0);
    }

    void hold(Material type, int amount) {
        hand = new ItemStack(type);
        hand.setAmount(amount);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PlayerInventory getInventory() {
        return this;
    }

    @Override
    public ItemStack getItemInHand() {
        return hand;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        System.out.println(name + " gets " + effect);
        return true;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    // Takes each stack whole out of the hand, or leaves it and returns it as not removed.
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getType() == hand.getType() && items[i].getAmount() <= hand.getAmount()) {
                hold(hand.getAmount() == items[i].getAmount() ? Material.AIR : hand.getType(),
                        hand.getAmount() - items[i].getAmount());
            } else {
                left.put(i, items[i]);
            }
        }
        return left;
    }
}
