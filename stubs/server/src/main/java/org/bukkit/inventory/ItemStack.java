// Stand-in for Bukkit's org.bukkit.inventory.ItemStack: material, amount, damage (the data value the
// player sees) and meta.
package org.bukkit.inventory;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** A copy of the meta, as on a server; setItemMeta stores it back. */
    public ItemMeta getItemMeta() {
        // Bukkit gives null for AIR, but here every material has meta.
        return meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.clone();
        return true;
    }

    /** "WOOL:1 x1 \"Dutch\" lore [...]", colour codes stripped; "glowing" when enchanted. */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(type + ":" + durability + " x" + amount);
        if (meta.getDisplayName() != null) {
            s.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append('"');
        }
        if (meta.hasEnchants()) {
            s.append(" glowing");
        }
        if (meta.getLore() != null) {
            s.append(" lore [");
            for (int i = 0; i < meta.getLore().size(); i++) {
                s.append(i > 0 ? " | " : "").append(ChatColor.stripColor(meta.getLore().get(i)));
            }
            s.append(']');
        }
        return s.toString();
    }
}
