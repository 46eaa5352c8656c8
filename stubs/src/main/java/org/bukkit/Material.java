// Stand-in for the Bukkit API: the materials the plug-in uses.
package org.bukkit;

public enum Material {
    FISHING_ROD, STICK, STRING, IRON_INGOT, NETHER_STAR
}
