// Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder (the plug-ins only pass null).
package org.bukkit.inventory;

public interface InventoryHolder {
}
