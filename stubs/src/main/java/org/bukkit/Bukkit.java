// Stand-in for the Bukkit API: the one server this JVM runs, with only what the plug-in and the console call.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    /** Where messages to players and the console are printed. */
    public static PrintStream out = System.out;

    private static final PluginManager pluginManager = new PluginManager();
    private static final List<Player> players = new ArrayList<>();
    private static final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The live list: the console adds players who join and clears it when the server stops. */
    public static List<Player> getOnlinePlayers() {
        return players;
    }

    /** The exact name first, ignoring case, else the first online player whose name starts with it. */
    public static Player getPlayer(String name) {
        for(Player player : players) {
            if(player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        for(Player player : players) {
            if(player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return player;
            }
        }
        return null;
    }

    public static boolean addRecipe(ShapedRecipe recipe) {
        return recipes.putIfAbsent(recipe.getKey(), recipe) == null;
    }

    public static boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public static Iterator<ShapedRecipe> recipeIterator() {
        return recipes.values().iterator();
    }
}
