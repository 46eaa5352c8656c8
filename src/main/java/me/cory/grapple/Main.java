/*
 * Plugin entry point. On enable it builds the shared configuration, hooks up the grappling-hook
 * and crafting listeners and the /grapple executor, then registers the plugin's permission nodes.
 * On disable it saves and unloads the configuration and removes those nodes. The static plugin and
 * config fields are the shared state other classes read through Main, and the permission name
 * constants are the strings the command code checks. Crafting and use permission defaults come
 * from the configuration, so the config must exist before permissions are registered.
 */
package me.cory.grapple;

import java.util.HashMap;
import java.util.HashSet;

import me.cory.grapple.commands.GrappleCommand;
import me.cory.grapple.data.Config;
import me.cory.grapple.events.GrappleCraftEvents;
import me.cory.grapple.events.GrapplingHookEvents;

import org.bukkit.Bukkit;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable; null until the server enables the plugin.
     */
    public static Main plugin;
    public static Config config;

    public static String BASIC_CRAFT_PERM = "grapplinghook.craft.basic";
    public static String UNBREAKABLE_CRAFT_PERM = "grapplinghook.craft.unbreakable";
    public static String GRAPPLE_USE_PERM = "grapplinghook.use";
    public static String GRAPPLE_RELOAD_PERM = "grapplinghook.command.reload";
    public static String GRAPPLE_GIVE_SELF_PERM = "grapplinghook.command.give.self";
    public static String GRAPPLE_GIVE_OTHERS_PERM = "grapplinghook.command.give.others";
    public static String GRAPPLE_GIVE_SELF_UNBREAKABLE_PERM = "grapplinghook.command.give.self.unbreakable";
    public static String GRAPPLE_GIVE_OTHERS_UNBREAKABLE_PERM = "grapplinghook.command.give.others.unbreakable";
    public static String GRAPPLE_ADMIN_PERM = "grapplinghook.admin";
    public static String GRAPPLE_PLAYER_PERM = "grapplinghook.player";

    /**
     * Holds every Permission this class registered, so unregisterPermissions removes exactly those
     * nodes. It is emptied after removal, so a later registerPermissions starts from an empty set.
     */
    private static HashSet<Permission> perms = new HashSet<>();

    @Override
    public void onEnable() {
        plugin = this;
        // Must run before registerPermissions, which reads the isPermPlayer flags from this
        // object.
        config = new Config();
        Bukkit.getPluginManager().registerEvents(new GrapplingHookEvents(), this);
        Bukkit.getPluginManager().registerEvents(new GrappleCraftEvents(), this);
        this.getCommand("grapple").setExecutor(new GrappleCommand());
        registerPermissions();
    }

    @Override
    public void onDisable() {
        config.saveConfig();
        config.unloadConfig();
        unregisterPermissions();
    }

    public static void registerPermissions() {

        // Each flag picks who holds the node by default: true gives it to everyone (TRUE), false
        // only to operators (OP). The command nodes added below are OP-only regardless of
        // configuration.
        PermissionDefault basicCraft = (config.isPermPlayerBasic() ? PermissionDefault.TRUE : PermissionDefault.OP);
        PermissionDefault unbreakCraft = (config.isPermPlayerUnbreakable() ? PermissionDefault.TRUE : PermissionDefault.OP);
        PermissionDefault grappleUse = (config.isPermPlayerUse() ? PermissionDefault.TRUE : PermissionDefault.OP);

        perms.add(new Permission(BASIC_CRAFT_PERM, "Allows player to craft grappling hooks", basicCraft));
        perms.add(new Permission(UNBREAKABLE_CRAFT_PERM, "Allows player to craft unbreakable grappling hooks", unbreakCraft));
        perms.add(new Permission(GRAPPLE_USE_PERM, "Allows player to use grappling hooks", grappleUse));
        perms.add(new Permission(GRAPPLE_RELOAD_PERM, "Allows player to use grappling hooks", PermissionDefault.OP));
        perms.add(new Permission(GRAPPLE_GIVE_SELF_PERM, "Allows player to use command /grapple give", PermissionDefault.OP));
        perms.add(new Permission(GRAPPLE_GIVE_OTHERS_PERM, "Allows player to use command /grapple give <player>", PermissionDefault.OP));
        perms.add(new Permission(GRAPPLE_GIVE_SELF_UNBREAKABLE_PERM, "Allows player to use command /grapple give <unbreakable>", PermissionDefault.OP));
        perms.add(new Permission(GRAPPLE_GIVE_OTHERS_UNBREAKABLE_PERM, "Allows player to use command /grapple give <player> <unbreakable>", PermissionDefault.OP));

//        Children of the player and admin parent permissions
        HashMap<String, Boolean> playerChildren = new HashMap<>();
        playerChildren.put(BASIC_CRAFT_PERM, true);
        playerChildren.put(UNBREAKABLE_CRAFT_PERM, true);
        playerChildren.put(GRAPPLE_USE_PERM, true);
        HashMap<String, Boolean> adminChildren = new HashMap<>();
        adminChildren.put(GRAPPLE_RELOAD_PERM, true);
        adminChildren.put(GRAPPLE_GIVE_SELF_PERM, true);
        adminChildren.put(GRAPPLE_GIVE_OTHERS_PERM, true);
        adminChildren.put(GRAPPLE_GIVE_SELF_UNBREAKABLE_PERM, true);
        adminChildren.put(GRAPPLE_GIVE_OTHERS_UNBREAKABLE_PERM, true);
//        Add non admin player permissions
        adminChildren.put(GRAPPLE_PLAYER_PERM, true);

        // Both parents default to OP. The admin children include the player node, so granting
        // admin also grants the craft and use nodes through it.
        Permission player = new Permission(GRAPPLE_PLAYER_PERM, "Parent permission to give all basic permissions", PermissionDefault.OP, playerChildren);
        Permission admin = new Permission(GRAPPLE_ADMIN_PERM, "Parent permission to give all admin permissions", PermissionDefault.OP, adminChildren);

        perms.add(player);
        perms.add(admin);

//        Register permissions
        for(Permission perm : perms) {
            // Each collected node is added to the server's plugin manager. After the plugin is
            // disabled and enabled again, the earlier nodes are already gone because onDisable
            // removed them.
            Bukkit.getPluginManager().addPermission(perm);
        }
    }

    public static void unregisterPermissions() {
        for(Permission perm : perms) {
            Bukkit.getPluginManager().removePermission(perm);
        }
        perms.clear();
    }

    /**
     * Returns the live set, not a copy, so a caller's changes affect what unregisterPermissions
     * later removes.
     */
    public static HashSet<Permission> getPermissions() {
        return perms;
    }
}
