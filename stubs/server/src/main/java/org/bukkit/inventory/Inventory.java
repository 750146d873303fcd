// Stand-in for Bukkit's org.bukkit.inventory.Inventory: a titled chest of slots.
package org.bukkit.inventory;

/**
 * Bukkit's Inventory is an interface; this stub is a concrete class.
 */
public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }
}
