// Stand-in for the Bukkit API: a permission, its default and its children.
package org.bukkit.permissions;

import java.util.HashMap;
import java.util.Map;

public class Permission {
    private final String name;
    private final PermissionDefault permissionDefault;
    private final Map<String, Boolean> children;

    public Permission(String name, String description, PermissionDefault permissionDefault) {
        this(name, description, permissionDefault, new HashMap<>());
    }

    /**
     * The description is dropped in this stub, unlike Bukkit, which keeps it for getDescription.
     */
    public Permission(String name, String description, PermissionDefault permissionDefault, Map<String, Boolean> children) {
        this.name = name;
        this.permissionDefault = permissionDefault;
        this.children = children;
    }

    public String getName() {
        return name;
    }

    public PermissionDefault getDefault() {
        return permissionDefault;
    }

    public Map<String, Boolean> getChildren() {
        return children;
    }
}
