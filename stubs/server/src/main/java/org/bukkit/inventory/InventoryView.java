// Stand-in for Bukkit's org.bukkit.inventory.InventoryView: the inventory a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/**
 * Bukkit's InventoryView is abstract; this holds only a top inventory and player.
 */
public class InventoryView {
    private final Inventory top;
    private final Player player;

    public InventoryView(Inventory top, Player player) {
        this.top = top;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return top.getTitle();
    }
}
