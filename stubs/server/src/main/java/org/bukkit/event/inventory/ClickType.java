// Stand-in for Bukkit's org.bukkit.event.inventory.ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
    /**
     * These are only two of Bukkit's click types.
     */
    LEFT, RIGHT;

    public boolean isLeftClick() {
        return this == LEFT;
    }

    public boolean isRightClick() {
        return this == RIGHT;
    }
}
