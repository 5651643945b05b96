// A stand-in for the Bukkit API, not the real one: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    ItemStack getItemInHand();

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);
}
