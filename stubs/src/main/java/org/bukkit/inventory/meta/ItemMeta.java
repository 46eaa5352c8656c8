// Stand-in for the Bukkit API: an item's display name and unbreakable flag.
package org.bukkit.inventory.meta;

/**
 * This is a plain class here, unlike Bukkit, where ItemMeta is an interface.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private boolean unbreakable;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isUnbreakable() {
        return unbreakable;
    }

    public void setUnbreakable(boolean unbreakable) {
        this.unbreakable = unbreakable;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch(CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
