// Stand-in for the Bukkit API: fired when a crafting grid changes, before the player sees the result.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

public class PrepareItemCraftEvent {
    private final CraftingInventory inventory;
    private final InventoryView view;

    public PrepareItemCraftEvent(CraftingInventory inventory, InventoryView view) {
        this.inventory = inventory;
        this.view = view;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }

    public InventoryView getView() {
        return view;
    }
}
