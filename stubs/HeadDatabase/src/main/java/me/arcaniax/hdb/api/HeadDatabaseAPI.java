// Stand-in for HeadDatabase's HeadDatabaseAPI: a player head item named by its id.
package me.arcaniax.hdb.api;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class HeadDatabaseAPI {
    public ItemStack getItemHead(String id) {
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        ItemMeta meta = head.getItemMeta();
        meta.setDisplayName("head " + id);
        head.setItemMeta(meta);
        return head;
    }
}
