/*
 * Builds the two grappling-hook items, recognises them, and registers their shaped recipes under
 * plugin-scoped keys. A hook is any fishing rod whose display name is exactly gold "Grappling
 * Hook", and the unbreakable variant also sets the unbreakable flag. Config registers the recipes
 * and removes them by the keys exposed here.
 */
package me.cory.grapple.utils;

import me.cory.grapple.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class HookUtil {
    /**
     * Built in the static initializer from Main.plugin, so Main.plugin must be set before this
     * class is first used.
     */
    private static NamespacedKey basicHookKey = new NamespacedKey(Main.plugin, "BasicGrapplingHook");
    private static NamespacedKey unbreakableHookKey = new NamespacedKey(Main.plugin, "UnbreakableGrapplingHook");

    public static boolean isGrapplingHook(ItemStack item){
        // The guards ensure the display name is read only when meta and a name exist. The name
        // comparison includes the colour code, so a rod renamed to plain "Grappling Hook" does not
        // match.
        if(item == null || item.getType() != Material.FISHING_ROD || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()){
            return false;
        }
        if(item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + "Grappling Hook")){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isUnbreakableGrapplingHook(ItemStack item){
        // Only the unbreakable flag separates the variants, so a basic hook made unbreakable by
        // other means also counts.
        if(isGrapplingHook(item) && item.getItemMeta().isUnbreakable()){
            return true;
        }
        return false;
    }

    public static ItemStack createGrapplingHook(){
        ItemStack item = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = item.getItemMeta();
        
        meta.setDisplayName(ChatColor.GOLD + "Grappling Hook");
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack createUnbreakableGrapplingHook(){
        ItemStack item = new ItemStack(Material.FISHING_ROD);
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.GOLD + "Grappling Hook");
        meta.setUnbreakable(true);
        item.setItemMeta(meta);
        return item;
    }

    public static boolean registerGrapplingHookRecipe(){
        ShapedRecipe recipe = new ShapedRecipe(basicHookKey, createGrapplingHook());
        // Sticks run diagonally from top-right to bottom-left, string sits right of the centre
        // stick, and an iron ingot fills the bottom-right corner.
        recipe.shape("  W", " WS", "W I");
        recipe.setIngredient('W', Material.STICK);
        recipe.setIngredient('S', Material.STRING);
        recipe.setIngredient('I', Material.IRON_INGOT);

        return Bukkit.addRecipe(recipe);
    }

    public static boolean registerUnbreakableGrapplingHookRecipe(){
        ShapedRecipe recipe = new ShapedRecipe(unbreakableHookKey, createUnbreakableGrapplingHook());
        // Same layout as the basic recipe, with a nether star in place of the iron ingot.
        recipe.shape("  W", " WS", "W N");
        recipe.setIngredient('W', Material.STICK);
        recipe.setIngredient('S', Material.STRING);
        recipe.setIngredient('N', Material.NETHER_STAR);

        return Bukkit.addRecipe(recipe);
    }

    public static NamespacedKey getBasicKey(){ return basicHookKey; }
    public static NamespacedKey getUnbreakableKey(){ return unbreakableHookKey; }
}
