/*
 * Builds and handles a paged chest menu of the language keys returned by
 * GetUtils.getLanguagesList, with each item's look read from the radios file under that key.
 * openMainMenu sizes the inventory from the language count and fills up to 36 item slots. It then
 * draws a separator row and a bottom control row, and records the page, slot map and size for that
 * player. onInventoryClick recognises the menu by its title, cancels the click and uses those
 * recorded values to open a language's radio list, reopen page 1, open the recently played menu,
 * close the menu or step pages. The click handler therefore relies on openMainMenu having run for
 * the clicking player first.
 */
package me.sydedex.realradio.recoded2;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.sydedex.realradio.main.GetUtils;
import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.FileManager;
import me.sydedex.realradio.recoded.menus.RecentlyPlayedMenu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Listener for the language menu. Its state is static and kept per player, so each player's clicks
 * resolve against the menu that player last opened.
 */
public class MainMenu1 implements Listener {

    /**
     * Per player, maps an item-area slot index to the language key shown there; every open
     * replaces the whole map.
     */
    private static HashMap<Player, HashMap<Integer, String>> playerSlots = new HashMap<>();
    /**
     * Page number each player is viewing; the previous and next buttons read it and subtract or
     * add one.
     */
    private static HashMap<Player, Integer> playerPages = new HashMap<>();

    /**
     * Language key the player last clicked, which is handed to LanguageRadios1 as the language
     * whose radios to list.
     */
    public static HashMap<Player, String> selected = new HashMap<>();

    /**
     * Inventory size of the menu each player last opened; the click handler uses it to locate the
     * item area and the bottom rows.
     */
    private static HashMap<Player, Integer> playerSizes = new HashMap<>();

    /**
     * Turns '&' colour codes into Minecraft formatting codes through Bukkit's ChatColor helper.
     */
    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Returns false without showing a menu when no languages are found, and true once the menu is
     * opened.
     */
    public static boolean openMainMenu(Player player, int page) {
        int pages = 1;
        int size = 0;
        HashMap<Integer, String> slots = new HashMap<>();
        List<String> countries = GetUtils.getLanguagesList();
        // Picks the row count so the item area fits the list with two fixed rows below it: 1-9
        // languages give 27 slots, 10-18 give 36 and 19-27 give 45. Anything above 27 gives the
        // 54-slot maximum, whose 36-slot item area is why paging starts past 36.
        if (countries.size() > 0 && countries.size() <= 9) {
            size = 3*9;
        } else if (countries.size() > 9 && countries.size() <= 18) {
            size = 4*9;
        } else if (countries.size() > 18 && countries.size() <= 27) {
            size = 5*9;
        } else if (countries.size() > 27 && countries.size() <= 36) {
            size = 6*9;
        } else if (countries.size() > 36) {
            size = 6*9;
        }

        Inventory gui = Bukkit.createInventory(null, size, color(Main.getInstance().getConfig().getString("mainMenuTitle")));

        if (countries == null || countries.isEmpty()) {
            player.sendMessage(Main.color("noRadiosFound"));
            return false;
        }

        // check for multiple pages for list of countries
        if (countries.size() > 36) {
            // Ceiling division by the 36 items a page holds: 80 languages give 80 / 36 = 2 with
            // remainder 8, so 3 pages.
            pages = countries.size() / 36;
            if (countries.size() % 36 > 0) {
                pages++;
            }
        }

        if (pages > 1) {
            if (page > 1 && page <= pages) {
                // Page 2 starts at index 36 and page 3 at 72. The sublist runs to the end and the
                // loop below stops after 36 items. Page 1, or a page number past the last, keeps
                // the full list and so shows the first 36.
                int start = 36 * page - 36;
                countries = countries.subList(start, countries.size());
            }
        }

        int count = 0;

        for (String s : countries) {
            // size - 18 is the item area left after the separator and control rows, e.g. 9 slots
            // in a 27-slot menu or 36 in a 54-slot one.
            if (count >= size - 18) {
                break;
            }

            ItemStack country;

            // A material value prefixed "hdb-" is treated as a HeadDatabase head id once the
            // prefix is stripped, but only while that plugin is enabled. Otherwise the value is
            // read as a Material constant name.
            if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase") && FileManager.getRadios().getString(s + ".languageMaterialItem").startsWith("hdb-")) {
                    HeadDatabaseAPI api = new HeadDatabaseAPI();
                    country = api.getItemHead(FileManager.getRadios().getString(s + ".languageMaterialItem").replace("hdb-", ""));
                    ItemMeta meta = country.getItemMeta();
                    meta.setDisplayName(color(FileManager.getRadios().getString(s + ".languageDisplayName")));
                    List<String> lore = new ArrayList<>();
                    for (String l : FileManager.getRadios().getStringList(s + ".languageMaterialLore")) {
                        lore.add(color(l));
                    }
                    if (FileManager.getRadios().getBoolean(s + ".setNew")) {
                        // Entries flagged setNew get an enchantment glint with the enchant itself
                        // hidden, plus a NEW line inserted as the first lore line.
                        meta.addEnchant(Enchantment.DURABILITY, 1, false);
                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
                        lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
                    }
                    meta.setLore(lore);
                    country.setItemMeta(meta);
            } else {
                    // The data value is cast to byte before short, so only values from 0 to 127
                    // pass through unchanged.
                    country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(s + ".languageMaterialItem")), FileManager.getRadios().getInt(s + ".languageMaterialAmount"), (short) (byte) FileManager.getRadios().getInt(s + ".languageMaterialData"));
                    ItemMeta meta = country.getItemMeta();
                    meta.setDisplayName(color(FileManager.getRadios().getString(s + ".languageDisplayName")));
                    List<String> lore = new ArrayList<>();
                    for (String l : FileManager.getRadios().getStringList(s + ".languageMaterialLore")) {
                        lore.add(color(l));
                    }
                    if (FileManager.getRadios().getBoolean(s + ".setNew")) {
                        meta.addEnchant(Enchantment.DURABILITY, 1, false);
                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
                        lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
                    }
                    meta.setLore(lore);
                    country.setItemMeta(meta);
            }

            // Items fill slots from 0 in list order, so the slot index equals the item's position
            // within the page.
            gui.setItem(count, country);

            // Maps a slot to a language key for the click handler; each open starts a new map.
            slots.put(count, s);

            count++;
        }

        // go back item
        int backSlot = size - 9 + 3;
        // Control slots are offsets from size - 9, the first slot of the last row. In a 54-slot
        // menu, previous is 45, back 48, close 49, recently played 50 and next 53.
        ItemStack main = new ItemStack(Material.PAPER);
        ItemMeta mm = main.getItemMeta();
        mm.setDisplayName(Main.color("goBackItemTitle"));
        mm.setLore(Lists.newArrayList(Main.color("goBackItemRightClick"), Main.color("goBackItemLeftClick")));
        main.setItemMeta(mm);
        gui.setItem(backSlot, main);

        // recently opened
        int recentSlot = size - 9 + 5;
        ItemStack recent = new ItemStack(Material.NOTE_BLOCK);
        ItemMeta rm = recent.getItemMeta();
        rm.setDisplayName(Main.color("recentOpenedItemTitle"));
        recent.setItemMeta(rm);
        gui.setItem(recentSlot, recent);

        // close menu item
        int closeSlot = size - 9 + 4;
        ItemStack close = new ItemStack(Material.BARRIER);
        ItemMeta cm = close.getItemMeta();
        cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
        close.setItemMeta(cm);
        gui.setItem(closeSlot, close);

        // separator row of glass panes
        ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta nm = none.getItemMeta();
        nm.setDisplayName(" ");
        none.setItemMeta(nm);

        // Fills the second-to-last row with unnamed panes, e.g. slots 36 to 44 in a 54-slot menu.
        for (int i = size - 18; i <= size - 10; ++i) {
            gui.setItem(i, none);
        }

        // Previous appears only after page 1 and next only before the last page. A click on an
        // empty arrow slot therefore finds air and stops before any paging.
        if (page > 1) {
            int previousSlot = size - 9;
            if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")) {
                HeadDatabaseAPI api = new HeadDatabaseAPI();
                ItemStack previous = api.getItemHead("11218");
                ItemMeta pmeta = previous.getItemMeta();
                pmeta.setDisplayName(Main.color("previousItemTitle"));
                previous.setItemMeta(pmeta);
                gui.setItem(previousSlot, previous);
            } else {
                ItemStack prev = new ItemStack(Material.PAPER);
                ItemMeta pm = prev.getItemMeta();
                pm.setDisplayName(color(Main.getInstance().getConfig().getString("previousItemTitle")));
                prev.setItemMeta(pm);
                gui.setItem(previousSlot, prev);
            }
        }
        if (page < pages) {
            if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")) {
                HeadDatabaseAPI api = new HeadDatabaseAPI();
                ItemStack next = api.getItemHead("11215");
                ItemMeta nextMeta = next.getItemMeta();
                nextMeta.setDisplayName(Main.color("nextItemTitle"));
                next.setItemMeta(nextMeta);
                gui.setItem(size - 1, next);
            } else {
                ItemStack next = new ItemStack(Material.PAPER);
                ItemMeta nextMeta = next.getItemMeta();
                nextMeta.setDisplayName(color(Main.getInstance().getConfig().getString("nextItemTitle")));
                next.setItemMeta(nextMeta);
                gui.setItem(size - 1, next);
            }
        }

        // Remembers the shown page, its slots and its size for the click handler and the page
        // buttons.
        playerPages.put(player, page);
        playerSlots.put(player, slots);
        playerSizes.put(player, size);

        // The state above is stored before the inventory opens, so the first click already finds
        // this page's slot map and size.
        player.openInventory(gui);

        return true;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();

        // The menu is identified only by comparing the open inventory's title with the configured
        // title after colour translation.
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("mainMenuTitle")))) {
            // Cancelling keeps items in place wherever the click lands, including the player's own
            // inventory below the menu.
            e.setCancelled(true);

            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> slots = playerSlots.get(p);
            // Reads the size openMainMenu recorded for this player, which locates the item area
            // and the control row.
            int size = playerSizes.get(p);

            // Raw slots number the menu first, so a click in the player's own inventory gets a
            // value at or above size and matches none of the slot checks below.
            int slot = e.getRawSlot();

            // Empty slots, including unused item slots and absent arrow buttons, only send the
            // no-radios message.
            if (clicked == null || clicked.getType().equals(Material.AIR)) {
                p.sendMessage(Main.color("noRadiosFound"));
                return;
            }

            // Slots below size - 18 form the item area; the separator and control rows take the
            // rest.
            if (slot < size - 18) {
                if ((clicked != null && !clicked.getType().equals(Material.AIR)) && (slots == null || slots.isEmpty())) {
                    p.sendMessage(Main.color("noRadiosFound"));
                    p.closeInventory();
                    return;
                }

                // A filled item slot with no mapped key closes the menu instead of opening a list.
                String country = slots.get(slot);

                if (country == null || country.isEmpty()) {
                    p.closeInventory();
                    return;
                }

                selected.put(p, slots.get(slot));

                // Opens page 1 of the chosen language's radio list.
                LanguageRadios1.openLanguageRadios(p, 1, selected.get(p));
            } else {
                // Back reopens page 1 of this menu on a left click or a right click.
                if (slot == size - 9 + 3) {
                    if (e.getClick().isLeftClick()) {
                        openMainMenu(p, 1);
                    } if (e.getClick().isRightClick()) {
                        openMainMenu(p, 1);
                    }
                }

                // Before the recently played menu opens, its info entry for this player is set to
                // "main-menu".
                if (slot == size - 9 + 5){
                    // recently opened
                    RecentlyPlayedMenu.info.put(p, "main-menu");
                    RecentlyPlayedMenu.openRecentlyPlayed(p);
                } else if (slot == size - 9 + 4) {
                    // close menu
                    p.closeInventory();
                } else if (slot == size - 9 || slot == size - 1) {
                    // previous or next page
                    int page = playerPages.get(p);
                    // The left end of the last row steps back one page and the right end forward,
                    // e.g. page 2 becomes 1 or 3.
                    if (slot == size - 9) {
                        page--;
                    } else page++;
                    // openMainMenu records the page again, except when it finds no languages and
                    // returns early.
                    playerPages.put(p, page);
                    openMainMenu(p, page);
                }
            }
        }
    }
}
