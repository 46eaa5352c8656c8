// Stand-in for the Bukkit API: a player's 36 slots; slot 0 is held in the main hand.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    /** Puts each item into the first empty slot and returns, by argument index, those that did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for(int i = 0; i < items.length; i++) {
            left.put(i, items[i]);
            for(int slot = 0; slot < slots.length; slot++) {
                if(slots[slot] == null) {
                    slots[slot] = items[i];
                    left.remove(i);
                    break;
                }
            }
        }
        return left;
    }

    public ItemStack getItemInMainHand() {
        return slots[0];
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }
}
