// Stand-in for the Bukkit API: the server's permissions, event handlers and plug-in start and stop.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(JavaPlugin plugin, Listener listener, Method method) {
    }

    private final Map<String, Permission> permissions = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    /** Throws IllegalArgumentException when a permission of that name is already registered. */
    public void addPermission(Permission permission) {
        if(permissions.putIfAbsent(permission.getName(), permission) != null) {
            throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined");
        }
    }

    public void removePermission(Permission permission) {
        permissions.remove(permission.getName());
    }

    public Permission getPermission(String name) {
        return permissions.get(name);
    }

    public Collection<Permission> getPermissions() {
        return permissions.values();
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Calls every handler whose parameter type the event is. */
    public void callEvent(Object event) {
        for(Handler handler : handlers) {
            if(handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch(ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
                }
            }
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    /** Stops the plug-in and drops its event handlers, as a server does. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.onDisable();
        handlers.removeIf(handler -> handler.plugin() == plugin);
    }
}
