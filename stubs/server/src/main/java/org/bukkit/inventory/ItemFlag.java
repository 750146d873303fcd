// Stand-in for Bukkit's org.bukkit.inventory.ItemFlag.
package org.bukkit.inventory;

public enum ItemFlag {
    /**
     * Bukkit's ItemFlag has more constants, such as HIDE_ATTRIBUTES.
     */
    HIDE_ENCHANTS, HIDE_POTION_EFFECTS
}
