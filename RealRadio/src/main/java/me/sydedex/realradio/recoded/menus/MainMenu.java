/*
 * Builds and handles the top-level 54-slot menu, with one entry per root key of the radios file,
 * 36 per page, in the same slot layout as LanguageRadios. openMainMenu stores each player's page
 * and slot-to-key map in static maps that onInventoryClick reads back. Clicking an entry stores
 * its key in selected and opens LanguageRadios for it. Bottom-row buttons reopen page 1, open
 * RecentlyPlayedMenu, close the menu, or move one page back or forward.
 */
package me.sydedex.realradio.recoded.menus;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.FileManager;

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

public class MainMenu implements Listener {
    /**
     * Slot-to-key map of the page each player last opened, like the map in LanguageRadios.
     */
    private static HashMap<Player, HashMap<Integer, String>> pthings = new HashMap<>();
    /**
     * Page each player last opened; the page buttons shift it by one and reopen.
     */
    private static HashMap<Player, Integer> pages1 = new HashMap<>();
    /**
     * Root key each player last picked here; written just before LanguageRadios opens for that
     * key.
     */
    public static HashMap<Player, String> selected = new HashMap<>();

    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Returns false with a message when the radios file has no root keys, and true once the menu
     * is shown. Unlike LanguageRadios, it does not close the current inventory before opening.
     */
    public static boolean openMainMenu(Player player, int page) {
        int pages = 1;
        HashMap<Integer, String> things = new HashMap<>();
        Inventory gui = Bukkit.createInventory(null, 54, color(Main.getInstance().getConfig().getString("mainMenuTitle")));
        List<String> countries = Lists.newArrayList(FileManager.getRadios().getKeys(false));

        if (countries == null || countries.isEmpty()) {
            player.sendMessage(Main.color("noRadiosFound"));
            return false;
        }

        // Same ceiling as in LanguageRadios: 37 keys give 37 / 36 = 1, plus one for the remainder,
        // so 2 pages.
        if (countries.size() > 36) {
            pages = countries.size() / 36;
            if (countries.size() % 36 > 0) pages++;
        }
        // Page 2 keeps keys from index 36 on; a page past the last skips the cut and shows the
        // first 36.
        if (pages > 1 && page > 1 && page <= pages) {
            int start = (36 * page) - 36;
            countries = countries.subList(start, countries.size());
        }
        int count = 0;
        for (String s : countries) {
            if (count >= 36) break;
            ItemStack country;
            // Each root key describes its own icon through languageMaterialItem,
            // languageMaterialAmount, languageMaterialData, languageDisplayName and
            // languageMaterialLore; an "hdb-" material is read as a HeadDatabase head id when that
            // plugin is enabled.
            if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")&& FileManager.getRadios().getString(s + ".languageMaterialItem").startsWith("hdb-")) {
                HeadDatabaseAPI api = new HeadDatabaseAPI();
                country = api.getItemHead(FileManager.getRadios().getString(s + ".languageMaterialItem").replace("hdb-", ""));
                ItemMeta meta = country.getItemMeta();
                meta.setDisplayName(color(FileManager.getRadios().getString(s + ".languageDisplayName")));
                List<String> lore = new ArrayList<>();
                for (String l : FileManager.getRadios().getStringList(s + ".languageMaterialLore")) {
                    lore.add(color(l));
                }
                meta.setLore(lore);
                country.setItemMeta(meta);
            } else {
                // The data value passes through a byte cast, so only its low eight bits are kept.
                country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(s + ".languageMaterialItem")),
                        FileManager.getRadios().getInt(s + ".languageMaterialAmount"),
                        (short)(byte)FileManager.getRadios().getInt(s + ".languageMaterialData"));
                ItemMeta meta = country.getItemMeta();
                meta.setDisplayName(color(FileManager.getRadios().getString(s + ".languageDisplayName")));
                List<String> lore = new ArrayList<>();
                for (String l : FileManager.getRadios().getStringList(s + ".languageMaterialLore")) {
                    lore.add(color(l));
                }
                meta.setLore(lore);
                country.setItemMeta(meta);
            }
            gui.setItem(count, country);
            // Slot n maps to root key s, which the click handler looks up by raw slot.
            things.put(count, s);
            count++;
        }

        ItemStack main = new ItemStack(Material.PAPER);
        ItemMeta mm = main.getItemMeta();
        mm.setDisplayName(color("&aGo to Main menu/back"));
        mm.setLore(Lists.newArrayList(color("&7Right click: Go to main menu"), color("&7Left click: Go to previous menu")));
        main.setItemMeta(mm);
        gui.setItem(48, main);

        ItemStack recent = new ItemStack(Material.NOTE_BLOCK);
        ItemMeta rm = recent.getItemMeta();
        rm.setDisplayName(Main.color("recentOpenedItemTitle"));
        recent.setItemMeta(rm);
        gui.setItem(50, recent);

        ItemStack close = new ItemStack(Material.BARRIER);
        ItemMeta cm = close.getItemMeta();
        cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
        close.setItemMeta(cm);
        gui.setItem(49, close);

        ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
        ItemMeta nm = none.getItemMeta();
        nm.setDisplayName("");
        none.setItemMeta(nm);
        for (int i = 36; i<=44; i++) {
            gui.setItem(i, none);
        }

        // Previous and next appear only when a page exists in that direction, which keeps
        // page-button clicks within 1..pages.
        if (page > 1) {
            if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")) {
                HeadDatabaseAPI api = new HeadDatabaseAPI();
                ItemStack previous = api.getItemHead("11218");
                ItemMeta pmeta = previous.getItemMeta();
                pmeta.setDisplayName(Main.color("previousItemTitle"));
                previous.setItemMeta(pmeta);
                gui.setItem(45, previous);
            } else {
                ItemStack prev = new ItemStack(Material.PAPER);
                ItemMeta pm = prev.getItemMeta();
                pm.setDisplayName(color(Main.getInstance().getConfig().getString("previousItemTitle")));
                prev.setItemMeta(pm);
                gui.setItem(45, prev);
            }
        }
        if (page < pages) {
            if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")) {
                HeadDatabaseAPI api = new HeadDatabaseAPI();
                ItemStack previous = api.getItemHead("11215");
                ItemMeta pmeta = previous.getItemMeta();
                pmeta.setDisplayName(Main.color("nextItemTitle"));
                previous.setItemMeta(pmeta);
                gui.setItem(53, previous);
            } else {
                ItemStack prev = new ItemStack(Material.PAPER);
                ItemMeta pm = prev.getItemMeta();
                pm.setDisplayName(color(Main.getInstance().getConfig().getString("nextItemTitle")));
                prev.setItemMeta(pm);
                gui.setItem(53, prev);
            }
        }

        // Stored before opening so the first click on the new inventory finds this page's map.
        pages1.put(player, page);
        pthings.put(player, things);
        player.openInventory(gui);
        return true;
    }

    /**
     * Clicks are matched by the configured mainMenuTitle and cancelled before anything else, so
     * even clicks on empty slots move no items.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        ItemStack clicked = e.getCurrentItem();
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("mainMenuTitle")))) {
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> things = pthings.get(p);
            int slot = e.getRawSlot();

            if (clicked == null || clicked.getType().equals(Material.AIR)) {
                return;
            }

            // A missing map, a slot with no key or an empty key each send the same message and
            // close the menu.
            if (slot < 36) {
                if (clicked != null && !clicked.getType().equals(Material.AIR)) {
                    if (things == null || things.isEmpty()) {
                        p.sendMessage(ChatColor.RED + "Couldn't find the selected station");
                        p.closeInventory();
                        return;
                    }
                }
                String country = things.get(slot);
                if (country == null) {
                    p.sendMessage(ChatColor.RED + "Couldn't find the selected station");
                    p.closeInventory();
                    return;
                }
                if (country.isEmpty()) {
                    p.sendMessage(ChatColor.RED + "Couldn't find the selected station");
                    p.closeInventory();
                    return;
                } else {
                    // The key is stored in selected and read back as the radio argument, so
                    // LanguageRadios lists that root key's sub-sections.
                    selected.put(p, things.get(slot));
                    LanguageRadios.openLanguageRadios(p, 1, selected.get(p));
                    return;
                }
            }

            // Either click on the paper button reopens page 1 of this menu.
            if (slot == 48) {
                if (e.getClick().isLeftClick()) {
                    openMainMenu(p, 1);
                }
                if (e.getClick().isRightClick()) {
                    openMainMenu(p, 1);
                }
            }
            // Here the fixed value "main-menu" goes into RecentlyPlayedMenu.info, where
            // LanguageRadios puts a root key.
            if (slot == 50) {
                RecentlyPlayedMenu.info.put(p, "main-menu");
                RecentlyPlayedMenu.openRecentlyPlayed(p);
                return;
            }

            if (slot == 49) {
                p.closeInventory();
            } else if (slot == 45 || slot == 53) {
                // Reads the stored page, moves it by one and reopens; openMainMenu then stores the
                // new page again.
                int page = pages1.get(p);
                if (slot == 45) page--; else page++;
                pages1.put(p, page);
                openMainMenu(p, page);
                return;
            }
        }
    }


}
