// Stand-in for the Bukkit API: a YAML file read and written through SnakeYAML; dotted paths are nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where loading lives on YamlConfiguration, this is a concrete class with its own
 * static load.
 */
public class FileConfiguration {
    public class Options {
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    private final Map<String, Object> root;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    private FileConfiguration(Map<String, Object> root) {
        this.root = root;
    }

    /** An empty configuration where the file does not exist yet. */
    public static FileConfiguration load(File file) {
        try {
            Map<String, Object> root = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null;
            return new FileConfiguration(root == null ? new LinkedHashMap<>() : root);
        } catch(IOException e) {
            // A read failure throws here. Bukkit's YamlConfiguration.loadConfiguration instead
            // logs the error and returns an empty configuration.
            throw new UncheckedIOException(e);
        }
    }

    /** With copyDefaults set, the defaults of keys missing from the file are written too. */
    public void save(File file) {
        if(copyDefaults) {
            defaults.forEach((path, value) -> {
                if(get(path) == null) {
                    set(path, value);
                }
            });
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), new Yaml(options).dump(root));
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Options options() {
        return new Options();
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    @SuppressWarnings("unchecked")
    private Object get(String path) {
        Object value = root;
        for(String key : path.split("\\.")) {
            if(!(value instanceof Map)) {
                return null;
            }
            value = ((Map<String, Object>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for(int i = 0; i < keys.length - 1; i++) {
            if(!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        section.put(keys[keys.length - 1], value);
    }

    public boolean getBoolean(String path, boolean fallback) {
        return get(path) instanceof Boolean value ? value : fallback;
    }

    public double getDouble(String path, double fallback) {
        return get(path) instanceof Number value ? value.doubleValue() : fallback;
    }

    /**
     * A value that is not a string, such as a number, gives the fallback in this stub. Bukkit
     * instead returns that value's text.
     */
    public String getString(String path, String fallback) {
        return get(path) instanceof String value ? value : fallback;
    }
}
