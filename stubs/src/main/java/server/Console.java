// Stand-in for a Minecraft server and its console: it loads the plug-in that plugin.yml names, lets
// players join, type commands, craft and fish, and stops it. It is not a game server.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Console implements CommandSender {
    private final File folder;
    private JavaPlugin plugin;

    /** A server in the given folder, printing to out. */
    public Console(File folder, PrintStream out) {
        this.folder = folder;
        Bukkit.out = out;
    }

    /** Runs in the folder given, else the current one, reading lines until stop or the end of input. */
    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 0 ? args[0] : "."), System.out);
        console.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while((line = in.readLine()) != null && console.line(line)) {
        }
        console.stop();
    }

    public void start() throws Exception {
        Map<String, Object> description;
        try(InputStream in = Console.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.load(description, new File(folder, "plugins"));
        Bukkit.getPluginManager().enablePlugin(plugin);
        Bukkit.out.println("Enabled " + plugin.getName());
    }

    /** Disables the plug-in; the players leave. */
    public void stop() {
        Bukkit.getPluginManager().disablePlugin(plugin);
        // Players are only dropped from the online list here, while a Bukkit server kicks each one
        // with a message when it shuts down.
        Bukkit.getOnlinePlayers().clear();
        Bukkit.out.println("Disabled " + plugin.getName());
    }

    /** Carries out one console line; false for stop. */
    public boolean line(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch(words[0]) {
                case "" -> {
                }
                case "stop" -> {
                    return false;
                }
                case "join" -> {
                    Bukkit.getOnlinePlayers().add(new Player(words[1], words.length > 2 && words[2].equals("op")));
                    Bukkit.out.println(words[1] + " joined");
                }
                case "perm" -> player(words[1]).grant(words[2]);
                case "as" -> dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
                case "craft" -> craft(player(words[1]), Arrays.copyOfRange(words, 2, 11));
                case "inv" -> {
                    for(ItemStack item : player(words[1]).getInventory().getContents()) {
                        if(item != null) {
                            Bukkit.out.println(words[1] + " has " + item);
                        }
                    }
                }
                case "fish" -> {
                    Player player = player(words[1]);
                    player.setVelocity(new Vector(0, 0, 0));
                    Location at = new Location(Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                    Bukkit.getPluginManager().callEvent(new PlayerFishEvent(player, new FishHook(at), PlayerFishEvent.State.valueOf(words[2])));
                    Bukkit.out.println(words[1] + " velocity " + player.getVelocity());
                }
                // Only the plug-in's own commands from plugin.yml are looked up here; a Bukkit
                // server would also try its built-in commands first.
                default -> dispatch(this, words);
            }
        } catch(RuntimeException e) {
            Bukkit.out.println("Error: " + e);
        }
        return true;
    }

    private Player player(String name) {
        for(Player player : Bukkit.getOnlinePlayers()) {
            if(player.getName().equals(name)) {
                return player;
            }
        }
        throw new IllegalArgumentException("no player " + name + " is online");
    }

    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = plugin.getCommand(words[0]);
        if(command == null) {
            Bukkit.out.println("Unknown command " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Matches the grid against the shaped recipes and shows the player what PrepareItemCraftEvent leaves. */
    private void craft(Player player, String[] items) {
        Material[] grid = new Material[9];
        for(int i = 0; i < 9; i++) {
            grid[i] = items[i].equals("-") ? null : Material.valueOf(items[i].toUpperCase());
        }
        ItemStack result = null;
        for(Iterator<ShapedRecipe> recipes = Bukkit.recipeIterator(); recipes.hasNext() && result == null; ) {
            ShapedRecipe recipe = recipes.next();
            result = recipe.matches(grid) ? recipe.getResult() : null;
        }
        CraftingInventory inventory = new CraftingInventory(result);
        Bukkit.getPluginManager().callEvent(new PrepareItemCraftEvent(inventory, new InventoryView(player)));
        Bukkit.out.println(player.getName() + (inventory.getResult() == null ? " is shown no result" : " is shown " + inventory.getResult()));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        // Bukkit's console prints the message as it is, without this prefix.
        Bukkit.out.println("[to CONSOLE] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        // This stub grants any permission name, unlike Bukkit's console, which is an operator and
        // so lacks permissions whose default is FALSE or NOT_OP.
        return true;
    }
}
