/*
 * Builds a paged menu of the sub-sections configured under one language in the radios file, and
 * handles clicks in it. openLanguageRadios sizes the window by entry count, fills entries from
 * slot 0, then draws a divider row and a navigation row beneath them. It also saves language,
 * page, slot map and size in static per-player maps, which onInventoryClick reads back to resolve
 * a click. A click plays a song or playlist, sends a clickable radio link, or opens the entry's
 * own section menu. Played entries are kept in the player's recentlyPlayed list in the players
 * file, oldest first, with the oldest dropped once nine are stored.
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
import me.sydedex.realradio.recoded.SongPlayer;
import me.sydedex.realradio.recoded.menus.RecentlyPlayedMenu;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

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
 * Section menu for one language, listing its sub-sections a page of up to 36 at a time with
 * a divider row and a navigation row underneath.
 */
public class LanguageRadios1 implements Listener {

	/**
	 * These fields are static and kept per player: each describes the last menu that player opened.
	 */
	private static HashMap<Player, HashMap<Integer, String>> playerSlots = new HashMap<>();
	/**
	 * Page last opened, changed by the previous and next buttons before reopening.
	 */
	private static HashMap<Player, Integer> playerPages = new HashMap<>();
	/**
	 * Language key, used as the prefix of every radios-file path the click handler builds.
	 */
	private static HashMap<Player, String> playerLanguages = new HashMap<>();
	/**
	 * Window size last opened; the handler derives the divider and navigation slots from it, so it
	 * must match the window on screen.
	 */
	private static HashMap<Player, Integer> playerSizes = new HashMap<>();


    /**
     * Same '&' colour translation as used for the configured titles; the handler must apply it too
     * so its title comparison matches.
     */
    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Returns false and opens nothing when the language has no sub-sections.
     */
    public static boolean openLanguageRadios(Player player, int page, String language) {
        int pages = 1;
        int size = 0;
        HashMap<Integer, String> slots = new HashMap<>();
        List<String> subSections = GetUtils.getSectionsList(language);
        // 1–9 entries give 27 slots, 10–18 give 36, 19–27 give 45 and more give 54, so the entry
        // area (size − 18) holds 9, 18, 27 or 36; with no entries size stays 0 and the else branch
        // only sends noRadiosFound.
        if (subSections.size() > 0 && subSections.size() <= 9) size = 27;
        else if (subSections.size() > 9 && subSections.size() <= 18) size = 36;
        else if (subSections.size() > 18 && subSections.size() <= 27) size = 45;
        else if (subSections.size() > 27 && subSections.size() <= 36) size = 54;
        else if (subSections.size() > 36) size = 54;
        Inventory gui = Bukkit.createInventory(null, size, color(Main.getInstance().getConfig().getString("sectionMenuTitle")));

        if (subSections != null && !subSections.isEmpty()) {
            if (subSections.size() > 36) {
                // Page count is the ceiling of entries / 36, e.g. 80 entries: 80 / 36 = 2,
                // remainder 8, so 3 pages; 36 or fewer keep one page.
                pages = subSections.size() / 36;
                if (subSections.size() % 36 > 0) {
                    pages++;
                }
            }
            if (pages > 1 && (page > 1) && (page <= pages)) {
                // For page 2 of 80 entries start is 36, so the list runs from entry 36 and the
                // loop below shows entries 36–71; page 1 or a page past the last starts from entry
                // 0.
                int start = (36 * page) - 36;
                subSections = subSections.subList(start, subSections.size());
            }
            int count = 0;

            for (String s : subSections) {
                // Stops once the entry area is full, e.g. 36 items in a 54-slot window.
                if (count >= size - 18) {
                    break;
                }
                ItemStack country;
                // A material value starting "hdb-" becomes a HeadDatabase head whose id is the
                // rest of the string, but only while that plugin is enabled; otherwise the value
                // is read as a Material name.
                if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase") && FileManager.getRadios().getString(language + "." + s + ".sectionMaterialItem").startsWith("hdb-")) {
                    HeadDatabaseAPI api = new HeadDatabaseAPI();
                    country = api.getItemHead(FileManager.getRadios().getString(language + "." + s + ".sectionMaterialItem").replace("hdb-", ""));
                    ItemMeta meta = country.getItemMeta();
                    meta.setDisplayName(color(FileManager.getRadios().getString(language + "." + s + ".sectionDisplayName")));
                    List<String> lore = new ArrayList<>();
                    for (String l : FileManager.getRadios().getStringList(language + "." + s + ".sectionMaterialLore")) {
                        lore.add(color(l));
                    }
                    // Entries flagged setNew get a hidden enchantment glow and a NEW line placed
                    // first in the lore.
                    if (FileManager.getRadios().getBoolean(language + "." + s + ".setNew")) {
                        meta.addEnchant(Enchantment.DURABILITY, 1, false);
                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
                        lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
                    }
                    meta.setLore(lore);
                    country.setItemMeta(meta);
                } else {
                    // The data value is cast to byte before widening to short, so it wraps into
                    // -128..127, e.g. 300 becomes 44.
                    country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(language + "." + s + ".sectionMaterialItem")), FileManager.getRadios().getInt(language + "." + s + ".sectionMaterialAmount"), (short) (byte) FileManager.getRadios().getInt(language + "." + s + ".sectionMaterialData"));
                    ItemMeta meta = country.getItemMeta();
                    meta.setDisplayName(color(FileManager.getRadios().getString(language + "." + s + ".sectionDisplayName")));
                    List<String> lore = new ArrayList<>();
                    for (String l : FileManager.getRadios().getStringList(language + "." + s + ".sectionMaterialLore")) {
                        lore.add(color(l));
                    }
                    if (FileManager.getRadios().getBoolean(language + "." + s + ".setNew")) {
                        meta.addEnchant(Enchantment.DURABILITY, 1, false);
                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
                        lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
                    }
                    meta.setLore(lore);
                    country.setItemMeta(meta);
                }
                gui.setItem(count, country);
                // Maps the slot to the sub-section name so the click handler can resolve it; each
                // open starts a new map.
                slots.put(count, s);
                count++;
            }

            // The navigation row is the last row: size − 9 previous, +3 back, +4 close, +5 recent,
            // size − 1 next; for 54 slots that is 45, 48, 49, 50 and 53.
            int backSlot = size - 9 + 3;

            ItemStack main = new ItemStack(Material.PAPER);
            ItemMeta mm = main.getItemMeta();
            mm.setDisplayName(Main.color("goBackItemTitle"));
            mm.setLore(Lists.newArrayList(Main.color("goBackItemRightClick"), Main.color("goBackItemLeftClick")));
            main.setItemMeta(mm);
            gui.setItem(backSlot, main);

            int recentSlot = size - 9 + 5;

            ItemStack recent = new ItemStack(Material.NOTE_BLOCK);
            ItemMeta rm = recent.getItemMeta();
            rm.setDisplayName(Main.color("recentOpenedItemTitle"));
            recent.setItemMeta(rm);
            gui.setItem(recentSlot, recent);

            int closeSlot = size - 9 + 4;

            ItemStack close = new ItemStack(Material.BARRIER);
            ItemMeta cm = close.getItemMeta();
            cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
            close.setItemMeta(cm);
            gui.setItem(closeSlot, close);


            ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
            ItemMeta nm = none.getItemMeta();
            nm.setDisplayName(" ");
            none.setItemMeta(nm);
            // The divider spans size − 18 to size − 10, e.g. 36–44 in a 54-slot window, directly
            // under the entry area.
            for (int i = size - 18; i <= size - 10; i++) {
                gui.setItem(i, none);
            }

            // Previous shows only past page 1 and next only before the last page, so a single-page
            // menu shows neither.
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
                    pm.setDisplayName(LanguageRadios1.color(Main.getInstance().getConfig().getString("previousItemTitle")));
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
                    nextMeta.setDisplayName(LanguageRadios1.color(Main.getInstance().getConfig().getString("nextItemTitle")));
                    next.setItemMeta(nextMeta);
                    gui.setItem(size - 1, next);
                }
            }

            // Stores the language, page, slots and size per player so clicks and page turns can rebuild
            // the menu.
            playerLanguages.put(player, language);
            playerPages.put(player, page);
            playerSlots.put(player, slots);
            playerSizes.put(player, size);

            player.openInventory(gui);
            return true;
        } else {
            player.sendMessage(Main.color("noRadiosFound"));
            return false;
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();

        // The window is recognised by the coloured configured title, so any inventory with that
        // same title is handled the same way.
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("sectionMenuTitle")))) {
            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> slots = playerSlots.get(p);
            // Unboxes this player's stored size, which exists only after the player has opened
            // this menu.
            int size = playerSizes.get(p);
            int slot = e.getRawSlot();

            // Both paths cancel the event, so no item in this window can be taken or moved.
            if (clicked == null || clicked.getType().equals(Material.AIR)) {
                e.setCancelled(true);
                return;
            }

            e.setCancelled(true);

            // Slots above the divider are section entries; size here is that of the menu this
            // player last opened.
            if (slot < (size - 18)) {
                // clicked is known to be non-empty at this point, so this closes the window
                // whenever the player has no stored slot map.
                if (clicked != null && !clicked.getType().equals(Material.AIR) && (slots == null || slots.isEmpty())) {
                    p.closeInventory();
                    return;
                }
                String country = slots.get(slot);
                if (country != null && !country.isEmpty()) {
                    // An entry with radioLink or songName is playable: type "song" plays one song,
                    // "playlist" plays a list, and any other type or no type sends a chat message
                    // whose click opens radioLink as a URL; an entry with neither is treated as a
                    // nested section.
                    if (FileManager.getRadios().contains(playerLanguages.get(p) + "." + slots.get(slot) + ".radioLink") || FileManager.getRadios().contains(playerLanguages.get(p) + "." + slots.get(slot) + ".songName")) {
                        if (FileManager.getRadios().contains(playerLanguages.get(p) + "." + slots.get(slot) + ".type")) {
                            if (FileManager.getRadios().getString(playerLanguages.get(p) + "." + slots.get(slot) + ".type").equals("song")) {
                                SongPlayer.playSong(p, FileManager.getRadios().getString(playerLanguages.get(p) + "." + slots.get(slot) + ".songName"));
                            } else if (FileManager.getRadios().getString(playerLanguages.get(p) + "." + slots.get(slot) + ".type").equals("playlist")) {
                                SongPlayer.playSongs(p, FileManager.getRadios().getString(playerLanguages.get(p) + "." + slots.get(slot) + ".songName"));
                            } else {
                                TextComponent msg = new TextComponent(Main.color("clickToPlayMessage"));
                                msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.color("clickToPlayHover")).create()));
                                msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(playerLanguages.get(p) + "." + slots.get(slot) + ".radioLink")));
                                p.spigot().sendMessage(msg);
                            }
                        } else {
                            TextComponent msg = new TextComponent(Main.color("clickToPlayMessage"));
                            msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.color("clickToPlayHover")).create()));
                            msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(playerLanguages.get(p) + "." + slots.get(slot) + ".radioLink")));
                            p.spigot().sendMessage(msg);
                        }
                    } else {
                        // Returns before the recently-played update, so opening a nested section
                        // is never recorded.
                        SectionRadios1.openSectionRadios(p, 1, slots.get(slot), playerLanguages.get(p));
                        return;
                    }
                    // Entries are stored as "language.section" keys, oldest first; below nine, a
                    // repeat moves to the end, e.g. [a, b, c] then a gives [b, c, a].
                    List<String> list = FileManager.getPlayers().getStringList(p.getUniqueId() + ".recentlyPlayed");
                    if (list.size() < 9) {
                        if (list.contains(playerLanguages.get(p) + "." + slots.get(slot))) {
                            list.remove(playerLanguages.get(p) + "." + slots.get(slot));
                            list.add(list.size(), playerLanguages.get(p) + "." + slots.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                            FileManager.savePlayers();
                        } else {
                            list.add(list.size(), playerLanguages.get(p) + "." + slots.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                            FileManager.savePlayers();
                        }
                    }
                    // An 8-entry list that just grew to 9 also enters this block, and since the
                    // entry is present it is moved to the end again, leaving the order unchanged.
                    if (list.size() == 9) {
                        if (list.contains(playerLanguages.get(p) + "." + slots.get(slot))) {
                            list.remove(playerLanguages.get(p) + "." + slots.get(slot));
                            list.add(list.size(), playerLanguages.get(p) + "." + slots.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                            FileManager.savePlayers();
                        } else {
                            // This drops the oldest entry, index 0, before appending the new entry,
                            // so the list stays at 9.
                            list.remove(0);
                            list.add(list.size(), playerLanguages.get(p) + "." + slots.get(slot));
                            FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                            FileManager.savePlayers();
                        }
                    }

                    p.closeInventory();
                } else {
                    p.closeInventory();
                    return;
                }
            } else {
                // Left and right clicks both open page 1 of the main menu, while a middle click
                // matches neither and does nothing.
                if (slot == (size - 9 + 3)) {
                    if (e.getClick().isLeftClick()) {
                        MainMenu1.openMainMenu(p, 1);

                    }
                    if (e.getClick().isRightClick()) {
                        MainMenu1.openMainMenu(p, 1);
                    }
                }

                if (slot == (size - 9 + 5)) {
                    // The language key is stored so that the back button in the recently played menu
                    // can return to this section menu.
                    RecentlyPlayedMenu.info.put(p, playerLanguages.get(p));
                    RecentlyPlayedMenu.openRecentlyPlayed(p);
                    return;
                }
                if (slot == (size - 9 + 4)) {
                    p.closeInventory();
                } else if (slot == size - 9 || slot == size - 1) {
                    int page = playerPages.get(p);
                    if (slot == size - 9) page--;
                    else page++;
                    playerPages.put(p, page);
                    openLanguageRadios(p, page, playerLanguages.get(p));
                    return;
                }
            }
        }
    }


}
