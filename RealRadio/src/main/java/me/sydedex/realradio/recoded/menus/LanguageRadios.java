/*
 * Builds and handles a 54-slot menu of the sub-sections under one root key of the radios file,
 * shown 36 entries per page. openLanguageRadios fills the grid and stores three things per player
 * in static maps: the root key, the page and which slot holds which sub-section key.
 * onInventoryClick reads those maps back, so the menu must be opened through openLanguageRadios
 * before its clicks can be resolved. An entry with a radioLink sends a clickable link and updates
 * the player's recently played list. Any other entry opens SectionRadios one level deeper.
 */
package me.sydedex.realradio.recoded.menus;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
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

public class LanguageRadios implements Listener {

    /**
     * Slot-to-section-key map of the page each player last opened; each open starts a new map.
     */
    private static HashMap<Player, HashMap<Integer, String>> pthings = new HashMap<>();
    /**
     * Page number each player last opened here; the previous and next buttons read it, shift it by
     * one and reopen.
     */
    private static HashMap<Player, Integer> pages1 = new HashMap<>();
    /**
     * Root key each player is browsing; it prefixes every path the click handler builds, such as
     * radio.section.radioLink.
     */
    private static HashMap<Player, String> pradios = new HashMap<>();
    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Draws page 'page' of the sub-sections under 'radio' and returns true whether entries were
     * found or not. Slots 0–35 hold entries, 36–44 a filler row, 45 previous, 48 back, 49 close,
     * 50 recent and 53 next.
     */
    public static boolean openLanguageRadios(Player player, int page, String radio) {
        int pages = 1;
        HashMap<Integer, String> things = new HashMap<>();
        Inventory gui = Bukkit.createInventory(null, 54, color(Main.getInstance().getConfig().getString("sectionMenuTitle")));
        List<String> subSections = Lists.newArrayList();

        for (String s : FileManager.getRadios().getConfigurationSection(radio).getKeys(false)) {
            subSections.add(s);
        }

        // The radio's own icon settings sit beside its sub-sections in the same config section, so
        // they are removed here to keep them from becoming menu entries.
        subSections.remove("languageMaterialItem");
        subSections.remove("languageMaterialAmount");
        subSections.remove("languageMaterialData");
        subSections.remove("languageDisplayName");
        subSections.remove("languageMaterialLore");

        if (subSections == null || subSections.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Could't find any radios");
            return true;
        }

        // The page count is the ceiling of size / 36: 80 entries give 80 / 36 = 2 with remainder
        // 8, so 3 pages; 36 or fewer stay one page.
        if (subSections.size() > 36) {
            pages = subSections.size() / 36;
            if (subSections.size() % 36 > 0) pages++;
        }
        // For page 2 of 80 entries, start is 36 and the list becomes entries 36–79; the loop below
        // stops after 36 of them. A page outside 1..pages skips the cut, so the first 36 entries
        // are shown.
        if (pages > 1 && page > 1 && page <= pages) {
            int start = (36 * page) - 36;
            subSections = subSections.subList(start, subSections.size());
        }
        int count = 0;
        for (String s : subSections) {
            if (count >= 36) break;
            ItemStack country;
            // A material starting with "hdb-" is a HeadDatabase head: the prefix is stripped and
            // the rest is passed as the head id. Without that plugin enabled, the value goes to
            // Material.valueOf instead.
            if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase") && FileManager.getRadios().getString(radio + "." + s + ".sectionMaterialItem").startsWith("hdb-")) {
                HeadDatabaseAPI api = new HeadDatabaseAPI();
                country = api.getItemHead(FileManager.getRadios().getString(radio + "." + s + ".sectionMaterialItem").replace("hdb-", ""));
                ItemMeta meta = country.getItemMeta();
                meta.setDisplayName(color(FileManager.getRadios().getString(radio + "." + s + ".sectionDisplayName")));
                List<String> lore = new ArrayList<>();
                for (String l : FileManager.getRadios().getStringList(radio + "." + s + ".sectionMaterialLore")) {
                    lore.add(color(l));
                }
                meta.setLore(lore);
                country.setItemMeta(meta);
            } else {
                // The data value passes through a byte cast before widening, so only its low eight
                // bits survive: 300 becomes 44 and 200 becomes -56.
                country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(radio + "." + s + ".sectionMaterialItem")),
                        FileManager.getRadios().getInt(radio + "." + s + ".sectionMaterialAmount"),
                        (short)(byte)FileManager.getRadios().getInt(radio + "." + s + ".sectionMaterialData"));
                ItemMeta meta = country.getItemMeta();
                meta.setDisplayName(color(FileManager.getRadios().getString(radio + "." + s + ".sectionDisplayName")));
                List<String> lore = new ArrayList<>();
                for (String l : FileManager.getRadios().getStringList(radio + "." + s + ".sectionMaterialLore")) {
                    lore.add(color(l));
                }
                meta.setLore(lore);
                country.setItemMeta(meta);
            }
            // Slot index and map key share count, so grid slot n always matches things.get(n) in
            // the click handler.
            gui.setItem(count, country);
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

        // Filler row between entries and controls; its slots match no branch in the click handler,
        // so clicking it does nothing.
        ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
        ItemMeta nm = none.getItemMeta();
        nm.setDisplayName("");
        none.setItemMeta(nm);
        for (int i = 36; i<=44; i++) {
            gui.setItem(i, none);
        }

        // Previous and next buttons appear only when a page exists in that direction; with
        // HeadDatabase enabled they are heads, otherwise paper.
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

        // State is stored before the inventory opens so the first click finds it; this player's
        // new slot map replaces the previous page's.
        pradios.put(player, radio);
        pages1.put(player, page);
        pthings.put(player, things);
        player.closeInventory();
        player.openInventory(gui);
        return true;
    }

    /**
     * Handles clicks in any inventory whose title equals the configured sectionMenuTitle, and
     * cancels every such click so no items move. Raw slots below 36 are grid entries resolved
     * through the player's stored slot map.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        ItemStack clicked = e.getCurrentItem();
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("sectionMenuTitle")))) {
            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> things = pthings.get(p);
            int slot = e.getRawSlot();

            if (clicked == null || clicked.getType().equals(Material.AIR)) {
                e.setCancelled(true);
                return;
            }

            e.setCancelled(true);

            if (slot < 36) {
                if (clicked != null && !clicked.getType().equals(Material.AIR)) {
                    // Without a stored map for this player, no entry can be resolved, so the menu
                    // is closed.
                    if (things == null || things.isEmpty()) {
                        p.closeInventory();
                        return;
                    }
                }
                String country = things.get(slot);
                if (country == null) {
                    p.closeInventory();
                    return;
                }
                if (country.isEmpty()) {
                    p.closeInventory();
                    return;
                }

                // A sub-section holding radioLink is a playable station; one without it is a
                // further grouping, opened in SectionRadios at page 1.
                if (FileManager.getRadios().contains(pradios.get(p) + "." + things.get(slot) + ".radioLink")) {
                    TextComponent msg = new TextComponent(Main.color("clickToPlayMessage"));
                    msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.color("clickToPlayHover")).create()));
                    msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(pradios.get(p) + "." + things.get(slot) + ".radioLink")));
                    p.spigot().sendMessage(msg);

                    // Entries are stored per player UUID as "radio.section" strings, oldest first,
                    // at most nine; the clicked one ends up last and the players file is saved
                    // after each change.
                    List<String> list = FileManager.getPlayers().getStringList(p.getUniqueId() + ".recentlyPlayed");
                    // Below nine, a repeat is moved to the end and a new entry appended. Appending
                    // to eight makes nine, so the block below also runs and moves that same last
                    // entry to the end again, which leaves the order unchanged.
                    if (list.size() < 9) {
                        if (list.contains(pradios.get(p) + "." + things.get(slot))) {
                            list.remove(pradios.get(p) + "." + things.get(slot));
                            list.add(list.size(), pradios.get(p) + "." + things.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                            FileManager.savePlayers();
                        } else {
                            list.add(list.size(), pradios.get(p) + "." + things.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                            FileManager.savePlayers();
                        }
                    }
                    // A list already longer than nine matches neither branch and is left as it is.
                    if (list.size() == 9) {
                        if (list.contains(pradios.get(p) + "." + things.get(slot))) {
                            list.remove(pradios.get(p) + "." + things.get(slot));
                            list.add(list.size(), pradios.get(p) + "." + things.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                            FileManager.savePlayers();
                        } else {
                            // With a full list and a new entry, index 0, the oldest entry, is
                            // dropped.
                            list.remove(0);
                            list.add(list.size(), pradios.get(p) + "." + things.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                            FileManager.savePlayers();
                        }
                    }
                    p.closeInventory();
                    return;
                } else {
                    SectionRadios.openSectionRadios(p, 1, things.get(slot), pradios.get(p));
                    return;
                }
            }

            // Left and right clicks on the paper button both open page 1 of MainMenu.
            if (slot == 48) {
                if (e.getClick().isLeftClick()) {
                    MainMenu.openMainMenu(p, 1);
                }
                if (e.getClick().isRightClick()) {
                    MainMenu.openMainMenu(p, 1);
                }
            }
            // The current root key is put in RecentlyPlayedMenu.info before that menu opens.
            if (slot == 50) {
                RecentlyPlayedMenu.info.put(p, pradios.get(p));
                RecentlyPlayedMenu.openRecentlyPlayed(p);
                return;
            }


            if (slot == 49) {
                p.closeInventory();
            } else if (slot == 45 || slot == 53) {
                // Slot 45 holds an item only when page > 1, and slot 53 only when page < pages;
                // empty slots were rejected above, so the new page stays in range.
                int page = pages1.get(p);
                if (slot == 45) page--; else page++;
                pages1.put(p, page);
                openLanguageRadios(p, page, pradios.get(p));
                return;
            }
        }
    }


}
