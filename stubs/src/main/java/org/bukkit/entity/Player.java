// Stand-in for the Bukkit API: an online player, with the server's permission rules.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.util.Vector;

public class Player implements HumanEntity {
    private final String name;
    private final boolean op;
    private final Set<String> granted = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private final Location location = new Location(0, 64, 0);
    private Vector velocity = new Vector(0, 0, 0);

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.out.println("[to " + name + "] " + message);
    }

    /** Grants a permission, as a permissions plug-in would. */
    public void grant(String permission) {
        granted.add(permission);
    }

    /**
     * Held when granted, or listed with true as a child of a held permission; otherwise the
     * registered default decides, and a name never registered is for operators only.
     */
    @Override
    public boolean hasPermission(String name) {
        if(granted.contains(name)) {
            return true;
        }
        for(Permission parent : Bukkit.getPluginManager().getPermissions()) {
            if(Boolean.TRUE.equals(parent.getChildren().get(name)) && hasPermission(parent.getName())) {
                return true;
            }
        }
        Permission permission = Bukkit.getPluginManager().getPermission(name);
        return (permission != null && permission.getDefault() == PermissionDefault.TRUE) || op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getLocation() {
        return location;
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
