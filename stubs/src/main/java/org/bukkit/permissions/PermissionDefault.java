// Stand-in for the Bukkit API: who holds a permission that was not granted: TRUE everyone, OP operators.
package org.bukkit.permissions;

public enum PermissionDefault {
    TRUE, OP
}
