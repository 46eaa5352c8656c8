// Stand-in for the Bukkit API: the base of a plug-in, with its plugin.yml commands and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private String name;
    private File dataFolder;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    /** Called by the server before onEnable, with plugin.yml's contents and plugins/<name>. */
    @SuppressWarnings("unchecked")
    public void load(Map<String, Object> description, File pluginsFolder) {
        name = (String) description.get("name");
        dataFolder = new File(pluginsFolder, name);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((command, keys) -> commands.put(command, new PluginCommand(keys == null ? null : (String) keys.get("usage"))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** Read from config.yml on the first call; the same object after that until reloadConfig. */
    public FileConfiguration getConfig() {
        if(config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = FileConfiguration.load(new File(dataFolder, "config.yml"));
    }

    public void saveConfig() {
        getConfig().save(new File(dataFolder, "config.yml"));
    }
}
