/*
 * Clears the crafting result when it is a grappling hook that the viewing player lacks permission
 * to craft. The permission checked depends on whether the result is unbreakable.
 */
package me.cory.grapple.events;

import me.cory.grapple.Main;
import me.cory.grapple.utils.HookUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

public class GrappleCraftEvents implements Listener{

    @EventHandler
    public void onPrepareCraftEvent(PrepareItemCraftEvent e){
        // An empty grid has no result to inspect.
        if(e.getInventory().getResult() == null){
            return;
        }
        if(HookUtil.isGrapplingHook(e.getInventory().getResult())){
            ItemStack grapple = e.getInventory().getResult();
            // Unbreakable results need the unbreakable craft permission, and any other hook needs
            // the basic one. Clearing the result leaves the output slot empty.
            if(grapple.getItemMeta().isUnbreakable()){
                if(!e.getView().getPlayer().hasPermission(Main.UNBREAKABLE_CRAFT_PERM)){
                    e.getInventory().setResult(null);
                }
            }else{
                if(!e.getView().getPlayer().hasPermission(Main.BASIC_CRAFT_PERM)){
                    e.getInventory().setResult(null);
                }
            }
        }
    } 
}
