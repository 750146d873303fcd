/*
 * Shows a paged chest menu of the radio stations listed in the radios file under one section and
 * radio group, and turns a click on a station into a clickable chat link. openSectionRadios fills
 * the top 36 slots from the station keys, puts close, previous and next buttons on the bottom row,
 * and stores the section, group, page and slot-to-key map for each player in static maps.
 * onInventoryClick finds the menu by its configured title, cancels every click in it, and reads
 * those maps to look up a station's link and name or to reopen the menu on the next or previous
 * page. A player's clicks can only be resolved after openSectionRadios has succeeded for them.
 */
package me.sydedex.plugin.recoded.menus;

import com.google.common.collect.Lists;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.sydedex.plugin.main.Main;
import me.sydedex.plugin.recoded.FileManager;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SectionRadios implements Listener {

    /**
     * Maps each slot to a station key for the menu each player last opened, and the click handler
     * looks up slots 0 to 35 through it. An entry stays until the player's next successful open
     * replaces it.
     */
    private static HashMap<Player, HashMap<Integer, String>> pthings = new HashMap<>();
    /**
     * Holds the page last shown to each player, which a previous or next click moves by one.
     */
    private static HashMap<Player, Integer> pages1 = new HashMap<>();
    /**
     * After a successful open, pradios holds the radio group and psections holds the section, and
     * the click handler joins them as section then group to build config paths.
     */
    private static HashMap<Player, String> pradios = new HashMap<>();
    private static HashMap<Player, String> psections = new HashMap<>();

    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Opens the menu and returns true when section.radio.radios has at least one key; otherwise it
     * messages the player, opens nothing and returns false.
     */
    public static boolean openSectionRadios(Player player, int page, String radio, String section) {
        int pages = 1;
        HashMap<Integer, String> things = new HashMap<>();
        Inventory gui = Bukkit.createInventory(null, 54, color(Main.getInstance().getConfig().getString("radiosMenuTitle")));
        // getKeys(false) returns only the direct children, so each key is one station.
        List<String> subSections = Lists.newArrayList(FileManager.getRadios().getConfigurationSection(section + "." + radio + ".radios").getKeys(false));
        psections.put(player, radio);
        pradios.put(player, section);
        if (subSections != null && !subSections.isEmpty()) {
            // With 80 stations, 80 / 36 is 2 with remainder 8, so pages becomes 3; 36 or fewer
            // stations leave pages at 1.
            if (subSections.size() > 36) {
                pages = subSections.size() / 36;
                if (subSections.size() % 36 > 0) {
                    pages++;
                }
            }
            // Page 3 of 80 starts at index 72 and shows the last 8 stations; page 1, or a page
            // outside 1 to pages, keeps the list from index 0.
            if (pages > 1 && page > 1 && page <= pages) {
                int start = 36 * page - 36;
                subSections = subSections.subList(start, subSections.size());
            }
            int count = 0;
            for (String s : subSections) {
                // The cap keeps stations in the top four rows, leaving slots 36 to 53 for the
                // buttons.
                if (count >= 36) {
                    break;
                }
                // The data value is cast to byte before short, so config values outside -128 to
                // 127 wrap; for example 300 becomes 44.
                ItemStack country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(section + "." + radio + ".radios." + s + ".radioMaterialItem")), FileManager.getRadios().getInt(section + "." + radio + ".radios." + s + ".radioMaterialAmount"), (short) (byte) FileManager.getRadios().getInt(section + "." + radio + ".radios." + s + ".radioMaterialData"));
                ItemMeta meta = country.getItemMeta();
                meta.setDisplayName(color(FileManager.getRadios().getString(section + "." + radio + ".radios." + s + ".radioDisplayName")));
                List<String> lore = new ArrayList<>();
                for (String l : FileManager.getRadios().getStringList(section + "." + radio + ".radios." + s + ".radioMaterialLore")) {
                    lore.add(color(l));
                }
                meta.setLore(lore);
                country.setItemMeta(meta);
                gui.setItem(count, country);
                // The click handler uses this slot-to-key entry to find the station's config
                // entry.
                things.put(count, s);
                count++;
            }
            ItemStack close = new ItemStack(Material.BARRIER);
            ItemMeta cm = close.getItemMeta();
            cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
            close.setItemMeta(cm);
            // Close sits in slot 49, previous in 45 only after page 1, and next in 53 only before
            // the last page; the click handler depends on these slots.
            gui.setItem(49, close);
            if (page > 1) {
                ItemStack prev = new ItemStack(Material.PAPER);
                ItemMeta pm = prev.getItemMeta();
                pm.setDisplayName(color(Main.getInstance().getConfig().getString("previousItemTitle")));
                prev.setItemMeta(pm);
                gui.setItem(45, prev);
            }
            if (page < pages) {
                ItemStack prev = new ItemStack(Material.PAPER);
                ItemMeta pm = prev.getItemMeta();
                pm.setDisplayName(color(Main.getInstance().getConfig().getString("nextItemTitle")));
                prev.setItemMeta(pm);
                gui.setItem(53, prev);
            }
            // Stores section and group under the keys the click handler reads them from, replacing
            // the values put at the start.
            psections.put(player, section);
            pradios.put(player, radio);
            pages1.put(player, page);
            pthings.put(player, things);
            player.closeInventory();
            player.openInventory(gui);
            return true;
        } else {
            player.sendMessage(ChatColor.RED + "Couldn't find any radios");
            return false;
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();
        // A click on an empty slot of this menu is cancelled before anything else.
        if(e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("radiosMenuTitle"))) && (clicked == null || clicked.getType().equals(Material.AIR))) {
            e.setCancelled(true); return;
        }

        // The menu is recognised by title alone, so any inventory with this exact title has its
        // clicks cancelled.
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("radiosMenuTitle")))) {
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> things = pthings.get(p);
            // Raw slots 0 to 53 are this menu; clicks in the player's own inventory have raw slots
            // of 54 and up, match no branch, and stay cancelled.
            int slot = e.getRawSlot();
            if (clicked == null || clicked.getType().equals(Material.AIR)) {
                return;
            }
            if (slot < 36) {
                if (clicked != null && !clicked.getType().equals(Material.AIR)) {
                    // things is null when no menu has been stored for this player.
                    if (things == null || things.isEmpty()) {
                        p.closeInventory();
                        return;
                    }
                }
                String country = things.get(slot);
                // A filled slot with no mapped key closes the menu.
                if (country == null || country.isEmpty()) {
                    p.closeInventory();
                    return;
                }
                // The link goes to the player as a clickable chat message, so it opens on the
                // player's own client rather than on the machine running the server.
                TextComponent msg = new TextComponent(ChatColor.GREEN + "Click here to play the radio station!");
                try {
                    p.closeInventory();
                    // The URI constructor checks the link's syntax, so a malformed radioLink
                    // throws and lands in the catch block.
                    msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, new URI(FileManager.getRadios().getString(psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot) + ".radioLink")).toString()));
                    p.spigot().sendMessage(msg);
                    p.sendMessage(ChatColor.GRAY + "Now listening to " + color(FileManager.getRadios().getString(psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot) + ".radioDisplayName")));
                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                    p.sendMessage(ChatColor.RED + "Something went wrong while playing the radio");
                    p.closeInventory();
                }
            } else if (slot == 49) {
                p.closeInventory();
            } else if (slot == 45 || slot == 53) {
                int page = pages1.get(p);
                if (slot == 45) {
                    page--;
                } else {
                    page++;
                }
                pages1.put(p, page);
                // Reopening reads the config again and rebuilds the slot map for the new page.
                openSectionRadios(p, page, pradios.get(p), psections.get(p));
            }
        }
    }
}
