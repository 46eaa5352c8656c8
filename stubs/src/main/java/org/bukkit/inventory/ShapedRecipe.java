// Stand-in for the Bukkit API: a recipe of up to three rows of ingredient letters, a space for an empty slot.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private final Map<Character, Material> ingredients = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public ShapedRecipe shape(String... rows) {
        this.rows = rows;
        return this;
    }

    public ShapedRecipe setIngredient(char letter, Material material) {
        ingredients.put(letter, material);
        return this;
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result;
    }

    /** Whether a 3x3 grid, row by row with null for an empty slot, holds this shape from its top-left corner. */
    public boolean matches(Material[] grid) {
        for(int i = 0; i < 9; i++) {
            int row = i / 3, column = i % 3;
            char letter = row < rows.length && column < rows[row].length() ? rows[row].charAt(column) : ' ';
            if(grid[i] != ingredients.get(letter)) {
                return false;
            }
        }
        return true;
    }
}
