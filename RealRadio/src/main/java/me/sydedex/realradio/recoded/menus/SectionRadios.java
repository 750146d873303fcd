/*
 * Builds a 54-slot chest menu that lists the radios stored under one section and entry of the
 * radios file, 36 to a page. It also handles clicks in any inventory that carries that menu's
 * title. openSectionRadios puts one item per radio in slots 0 to 35 and adds navigation items in
 * the bottom rows. It then records the section, entry, page and slot-to-radio map for the player
 * in static maps. The click handler reads those maps back, so a menu must be opened through
 * openSectionRadios before its clicks can be resolved. Clicking a radio sends a link message and
 * updates the player's recently played list in the players file; the other slots navigate, close
 * the menu or reopen it at another page.
 */
package me.sydedex.realradio.recoded.menus;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.sydedex.realradio.main.GetUtils;
import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.FileManager;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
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

/**
 * Bukkit listener for the paged radio menu of one entry; the static maps carry per-player state
 * from opening the menu to later clicks.
 */
public class SectionRadios implements Listener {

    /**
     * Per player, the slot-to-radio-key map from that player's latest successful open, covering
     * slots 0 to 35 only.
     */
    private static HashMap<Player, HashMap<Integer, String>> pthings = new HashMap<>();
    /**
     * Per player, the page number most recently shown; the previous and next buttons step it by
     * one.
     */
    private static HashMap<Player, Integer> pages1 = new HashMap<>();
    /**
     * Per player, the entry used as the second part of config paths such as
     * section.radio.radios.key, while psections holds the first part.
     */
    private static HashMap<Player, String> pradios = new HashMap<>();
    private static HashMap<Player, String> psections = new HashMap<>();

    /**
     * Turns ampersand colour codes into Minecraft colour codes, so "&aBack" becomes a green
     * "Back".
     */
    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Returns true and opens the menu when the entry has radios; otherwise it messages the player
     * and returns false. The page number starts at 1.
     */
    public static boolean openSectionRadios(Player p, int page, String radio, String section) {
        int pages = 1;
        HashMap<Integer, String> things = new HashMap<>();
        Inventory gui = Bukkit.createInventory(null, 54, color(Main.getInstance().getConfig().getString("radiosMenuTitle")));
        // A path without a "radios" section gives an empty list, which the check further down
        // answers.
        List<String> subSections = GetUtils.getRadiosList(radio, section);
        // These first puts store the arguments crosswise; a successful open replaces both further
        // down, while a failed one leaves them as set here.
        psections.put(p, radio);
        pradios.put(p, section);

        if (subSections != null && !subSections.isEmpty()) {
            // Pages hold 36 radios, rounded up: 80 radios give 80 / 36 = 2 with remainder 8, so 3
            // pages, while 36 or fewer stay at one page.
            if (subSections.size() > 36) {
                pages = (subSections.size() / 36);
                if ((subSections.size() % 36) > 0) {
                    pages = pages + 1;
                }
            }

            if (pages > 1) {
                // For page 2 of 80 radios the list starts at index 36; a page below 2 or above the
                // page count keeps the list from index 0, so the first page's radios show.
                if (page > 1 && page <= pages) {
                    int start = (36 * page) - 36;
                    subSections = subSections.subList(start, subSections.size());
                }
            }

            int count = 0;
            for (String s : subSections) {
                // The break caps a page at 36 items, which is why the tail sublist needs no end
                // index.
                if (count >= 36) break;
                ItemStack country;

                // A material value beginning with "hdb-" names a HeadDatabase head by the id after
                // the prefix; this is tried only while that plugin is enabled, and otherwise the
                // value must be a Material name.
                if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase") && FileManager.getRadios().getString(section + "." + radio + ".radios." + s + ".radioMaterialItem").startsWith("hdb-")) {
                    HeadDatabaseAPI api = new HeadDatabaseAPI();
                    country = api.getItemHead(FileManager.getRadios().getString(section + "." + radio + ".radios." + s + ".radioMaterialItem").replace("hdb-", ""));
                    ItemMeta meta = country.getItemMeta();
                    meta.setDisplayName(color(FileManager.getRadios().getString(section + "." + radio + ".radios." + s + ".radioDisplayName")));
                    List<String> lore = new ArrayList<>();
                    for (String l : FileManager.getRadios().getStringList(section + "." + radio + ".radios." + s + ".radioMaterialLore")) {
                        lore.add(color(l));
                    }
                    meta.setLore(lore);
                    country.setItemMeta(meta);
                } else {
                    // Amount and data come from the radio's own keys; the data passes through
                    // byte, so only its low 8 bits survive as a signed value, and 15 stays 15.
                    country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(section + "." + radio + ".radios." + s + ".radioMaterialItem")),
                            FileManager.getRadios().getInt(section + "." + radio + ".radios." + s + ".radioMaterialAmount"),
                            (short) (byte) FileManager.getRadios().getInt(section + "." + radio + ".radios." + s + ".radioMaterialData"));
                    ItemMeta meta = country.getItemMeta();
                    meta.setDisplayName(color(FileManager.getRadios().getString(section + "." + radio + ".radios." + s + ".radioDisplayName")));
                    List<String> lore = new ArrayList<>();
                    for (String l : FileManager.getRadios().getStringList(section + "." + radio + ".radios." + s + ".radioMaterialLore")) {
                        lore.add(color(l));
                    }
                    meta.setLore(lore);
                    country.setItemMeta(meta);
                }


                gui.setItem(count, country);
                // Keyed by slot in this open's map, which is kept for this player alone.
                things.put(count, s);
                count++;
            }
            // Bottom rows: back at 48, close at 49, recently played at 50, a filler row at 36 to
            // 44, and previous at 45 and next at 53 only when such a page exists.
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

            ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
            ItemMeta nm = none.getItemMeta();
            nm.setDisplayName("");
            none.setItemMeta(nm);

            for (int i = 36; i <= 44; i++) {
                gui.setItem(i, none);
            }

            // Page 1 gets no previous button, so slot 45 stays empty, and the click handler
            // ignores empty slots, so the page can't be stepped below 1.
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

            // The next button at 53 appears while page < pages, for example on pages 1 and 2 of 3.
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

            // The state is saved only here, after the menu is built, so the click handler sees the
            // state of the menu now on screen.
            psections.put(p, section);
            pradios.put(p, radio);
            pages1.put(p, page);
            pthings.put(p, things);

            // Closing first ends any menu the player has open before this one is shown.
            p.closeInventory();
            p.openInventory(gui);
            return true;
        } else {
            p.sendMessage(ChatColor.RED + "Couldn't find any radios");
            return false;
        }
    }

    /**
     * Any inventory whose title equals the coloured radiosMenuTitle is treated as this menu, and
     * every click in it is cancelled so items can't be taken out.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("radiosMenuTitle")))) {
            e.setCancelled(true);

            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> things = pthings.get(p);
            // Raw slots 0 to 53 are the menu itself; higher raw slots belong to the player's own
            // inventory and match none of the branches below.
            int slot = e.getRawSlot();

            // Clicks on empty slots end here, which includes a missing previous or next button.
            if (clicked == null || clicked.getType().equals(Material.AIR)) {
                e.setCancelled(true);
                return;
            }

            if (slot < 36) {
                // With no stored slot map for the player, the menu just closes.
                if (clicked != null && !clicked.getType().equals(Material.AIR) && (things == null || things.isEmpty())) {
                    p.closeInventory();
                    return;
                }
                // Slots past the last radio on the page have no entry in the map and only close
                // the menu.
                String country = things.get(slot);
                if (country != null && !country.isEmpty()) {
                    TextComponent msg = new TextComponent(Main.color("clickToPlayMessage"));
                    msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.color("clickToPlayHover")).create()));
                    // The link is read from section.radio.radios.key.radioLink, using the stored
                    // section and entry.
                    msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot) + ".radioLink")));
                    p.spigot().sendMessage(msg);

                    // The recently played list holds full keys like section.radio.radios.key,
                    // oldest first, up to nine.
                    List<String> list = FileManager.getPlayers().getStringList(p.getUniqueId() + ".recentlyPlayed");

                    // Below nine entries, a key already present moves to the end and a new one is
                    // appended; then the list is saved.
                    if (list.size() < 9) {
                        if (list.contains(psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot))) {
                            list.remove(psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot));
                            list.add(list.size(), psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                        } else {
                            list.add(psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                        }
                        FileManager.savePlayers();
                    }

                    // This also runs right after the block above grows the list to nine: the key
                    // is then found at the end and moved to where it already is, so the only
                    // effect is a second save. A stored list longer than nine matches neither
                    // block and stays as it is.
                    if (list.size() == 9) {
                        if (list.contains(psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot))) {
                            list.remove(psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot));
                            list.add(list.size(), psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                        } else {
                            // Index 0 is the oldest entry at this size, so that one is dropped.
                            list.remove(0);
                            list.add(list.size(), psections.get(p) + "." + pradios.get(p) + ".radios." + things.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                        }
                        FileManager.savePlayers();
                    }
                    p.closeInventory();
                } else {
                    p.closeInventory();
                }
            } else if (slot == 48) {
                // Left click goes back to the language menu of the stored section at page 1; right
                // click opens the main menu at page 1.
                if (e.getClick().isLeftClick()) LanguageRadios.openLanguageRadios(p, 1, psections.get(p));
                if (e.getClick().isRightClick()) MainMenu.openMainMenu(p, 1);
            } else if (slot == 50) {
                // RecentlyPlayedMenu.info is given this player's section.radio prefix before the
                // recently played menu is opened.
                RecentlyPlayedMenu.info.put(p, psections.get(p) + "." + pradios.get(p));
                RecentlyPlayedMenu.openRecentlyPlayed(p);
            } else if (slot == 49) p.closeInventory();
            else if (slot == 45 || slot == 53) {
                // Reopens the menu one page lower or higher, passing the stored entry and section
                // in the order openSectionRadios expects; pages1 is updated here and set again by
                // that call on success.
                int page = pages1.get(p);
                if (slot == 45) page = page - 1;
                else page = page + 1;
                pages1.put(p, page);
                openSectionRadios(p, page, pradios.get(p), psections.get(p));
            }
        }
    }
}
