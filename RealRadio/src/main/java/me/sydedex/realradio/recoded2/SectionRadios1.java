/*
 * Builds a paged chest menu listing the radios of one section in one language from the radios
 * file, and reacts to clicks in any inventory with that menu's configured title. openSectionRadios
 * fills the top rows with up to 36 radio items, puts a row of glass panes below them and a control
 * row of previous, back, close, recent and next buttons under that, then records for each player
 * the slot-to-radio map, page, section, language and size. onInventoryClick reads those records
 * back, so it depends on openSectionRadios having already run for the clicking player. A radio
 * click plays a song or playlist or sends a link, updates the player's recently played list and
 * closes the menu; a control click navigates to another menu or reopens this one on another page.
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
 * Listener for the paged radios menu. All maps and the menu size are static and kept per player,
 * so they hold whatever that player's most recent openSectionRadios call stored.
 */
public class SectionRadios1 implements Listener {

    /**
     * For each player, maps a slot index in the open menu to the radio key shown there; the whole
     * map is replaced on each successful open.
     */
    private static HashMap<Player, HashMap<Integer, String>> playerSlots = new HashMap<>();
    /**
     * The page each player last opened; a previous or next click changes it by one before the menu
     * is rebuilt.
     */
    private static HashMap<Player, Integer> playerPages = new HashMap<>();
    /**
     * Section and language keys form the path language.section.radios.key that both methods use to
     * look up a radio's entries.
     */
    private static HashMap<Player, String> playerSections = new HashMap<>();
    private static HashMap<Player, String> playerLanguages = new HashMap<>();
    /**
     * Inventory size (27, 36, 45 or 54) of the player's last menu; the click handler works out
     * every radio and control slot from it.
     */
    private static HashMap<Player, Integer> playerSizes = new HashMap<>();

    /**
     * Translates '&' color codes in a raw config string into chat colors.
     */
    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Returns false and opens nothing when the section has no radios; otherwise builds and opens
     * the menu for the given page, counted from 1, and returns true. A page of 0 or past the last
     * page is not clamped: the list is then not sliced, so the first radios are shown.
     */
    public static boolean openSectionRadios(Player player, int page, String section, String language) {
        int pages = 1;
        int size = 0;
        HashMap<Integer, String> slots = new HashMap<>();
        List<String> subSections = GetUtils.getRadiosList(section, language);

        // One row per nine radios plus two fixed rows; for example, 20 radios give 45 slots, which
        // is three radio rows, the separator and the controls. Over 36 radios the size stays at 54
        // and the rest go on later pages.
        if(subSections.size() > 0 && subSections.size() <= 9) { // if there are min 1, max 9 radios
            size = 27;
        } else if(subSections.size() > 9 && subSections.size() <= 18) {
            size = 36;
        } else if(subSections.size() > 18 && subSections.size() <= 27) {
            size = 45;
        } else if(subSections.size() > 27 && subSections.size() <= 36) {
            size = 54;
        } else if(subSections.size() > 36) {
            size = 54;
        }

        // The click handler recognises this menu only by this title.
        Inventory gui = Bukkit.createInventory(null, size, color(Main.getInstance().getConfig().getString("radiosMenuTitle"))); // Radios menu inventory

        playerLanguages.put(player, section);
        playerSections.put(player, language);

        if(subSections == null || subSections.isEmpty()) {
            player.sendMessage(Main.color("noRadiosFound"));
            return false;
        } else {
            // Ceiling division by 36, done only above 36 radios; for example, 80 radios give 80/36
            // = 2 with remainder 8, so 3 pages. With 36 or fewer, pages stays 1.
            if(subSections.size() > 36) {
                pages = subSections.size()/36;
                if(subSections.size()%36 > 0) {
                    pages = pages + 1;
                }
            }

            // Drops the radios of earlier pages; page 3 of 80 starts at 36*3-36 = 72, leaving 8
            // radios. The end of the page is not trimmed here; the loop's count limit does that.
            if(pages > 1 && page > 1 && page <= pages) {
                int start = 36*page - 36;
                subSections = subSections.subList(start, subSections.size());
            }

            int count = 0;
            for (String s : subSections) {
                // size-18 is the number of radio slots above the two fixed rows, 36 at size 54 and
                // 9 at size 27, so radios belonging to later pages are cut off here.
                if(count >= (size-18)) {
                    break;
                }
                ItemStack country;

                // A material string starting with "hdb-" is used as a HeadDatabase head id, with
                // the prefix removed, but only while that plugin is enabled; otherwise the string
                // goes to Material.valueOf, which throws for names that are not Material
                // constants.
                if(Bukkit.getPluginManager().isPluginEnabled("HeadDatabase") && FileManager.getRadios().getString(language + "." + section + ".radios." + s + ".radioMaterialItem").startsWith("hdb-")) {
                    HeadDatabaseAPI api = new HeadDatabaseAPI();
                    country = api.getItemHead(FileManager.getRadios().getString(language + "." + section + ".radios." + s + ".radioMaterialItem").replace("hdb-", ""));
                    ItemMeta meta = country.getItemMeta();
                    meta.setDisplayName(color(FileManager.getRadios().getString(language + "." + section + ".radios." + s + ".radioDisplayName")));
                    List<String> lore = new ArrayList<>();
                    for(String l : FileManager.getRadios().getStringList(language + "." + section + ".radios." + s + ".radioMaterialLore")) {
                        lore.add(color(l));
                    }
                    // Radios flagged setNew get an enchantment with its tooltip hidden, which
                    // gives the item its glint, and a NEW line inserted as the first lore line.
                    if(FileManager.getRadios().getBoolean(language + "." + section + ".radios." + s + ".setNew")) {
                        meta.addEnchant(Enchantment.DURABILITY, 1, false);
                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
                        lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
                    }
                    meta.setLore(lore);
                    country.setItemMeta(meta);
                } else {
                    // Amount and data come from the radio's entry; the data value passes through a
                    // byte cast, so only values from -128 to 127 come through unchanged.
                    country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(language + "." + section + ".radios." + s + ".radioMaterialItem")), FileManager.getRadios().getInt(language + "." + section + ".radios." + s + ".radioMaterialAmount"),
                            (short) (byte) FileManager.getRadios().getInt(language + "." + section + ".radios." + s + ".radioMaterialData"));
                    ItemMeta meta = country.getItemMeta();
                    meta.setDisplayName(color(FileManager.getRadios().getString(language + "." + section + ".radios." + s + ".radioDisplayName")));
                    List<String> lore = new ArrayList<>();
                    for(String l : FileManager.getRadios().getStringList(language + "." + section + ".radios." + s + ".radioMaterialLore")) {
                        lore.add(color(l));
                    }
                    if(FileManager.getRadios().getBoolean(language + "." + section + ".radios." + s + ".setNew")) {
                        meta.addEnchant(Enchantment.DURABILITY, 1, false);
                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
                        lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
                    }
                    meta.setLore(lore);
                    country.setItemMeta(meta);
                }
                gui.setItem(count, country);
                // The slot index maps to the radio key in this open's map, which the click
                // handler reads for this player.
                slots.put(count, s);
                count = count + 1;
            }

            // The control row is the last row, starting at size-9: previous at offset 0, back at
            // 3, close at 4, recent at 5 and next at size-1. For size 36 these are slots 27, 30,
            // 31, 32 and 35.
            int backSlot = (size-9) + 3;
            ItemStack main = new ItemStack(Material.PAPER);
            ItemMeta mm = main.getItemMeta();
            mm.setDisplayName(Main.color("goBackItemTitle"));
            // The lore describes both click types; the handler sends a left click to the language
            // menu and a right click to the main menu.
            mm.setLore(Lists.newArrayList(Main.color("goBackItemRightClick"), Main.color("goBackItemLeftClick")));
            main.setItemMeta(mm);
            gui.setItem(backSlot, main);

            int recentSlot = (size-9) + 5;
            ItemStack recent = new ItemStack(Material.NOTE_BLOCK);
            ItemMeta rm = recent.getItemMeta();
            rm.setDisplayName(Main.color("recentOpenedItemTitle"));
            recent.setItemMeta(rm);
            gui.setItem(recentSlot, recent);

            int closeSlot = (size-9) + 4;
            ItemStack close = new ItemStack(Material.BARRIER);
            ItemMeta cm = close.getItemMeta();
            cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
            close.setItemMeta(cm);
            gui.setItem(closeSlot, close);

            // Pane data 15 fills the separator row, slots size-18 through size-10 inclusive, which
            // are the nine slots just above the control row; at size 27 that is slots 9 to 17.
            ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
            ItemMeta nm = none.getItemMeta();
            nm.setDisplayName(" ");
            none.setItemMeta(nm);
            for(int i = size-18; i <= (size-10); i++) {
                gui.setItem(i, none);
            }

            // Previous and next are placed only when such a page exists. The click handler ignores
            // empty slots, so clicking can never page below 1 or past the last page.
            if(page > 1) {
                int previousSlot = size-9;
                // With HeadDatabase the button is a head and its title goes through Main.color;
                // without it, the title is read from the config and passed through color.
                if(Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")) {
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

            if(page < pages) {
                if(Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")) {
                    HeadDatabaseAPI api = new HeadDatabaseAPI();
                    ItemStack next = api.getItemHead("11215");
                    ItemMeta nextMeta = next.getItemMeta();
                    nextMeta.setDisplayName(Main.color("nextItemTitle"));
                    next.setItemMeta(nextMeta);
                    gui.setItem(size-1, next);
                } else {
                    ItemStack next = new ItemStack(Material.PAPER);
                    ItemMeta nextMeta = next.getItemMeta();
                    nextMeta.setDisplayName(color(Main.getInstance().getConfig().getString("nextItemTitle")));
                    next.setItemMeta(nextMeta);
                    gui.setItem(size-1, next);
                }
            }

            // The records are written only after the menu is built and before it is opened, so the
            // click handler sees the page, slot map and size of the menu now on screen.
            playerLanguages.put(player, language);
            playerSections.put(player, section);
            playerPages.put(player, page);
            playerSlots.put(player, slots);
            playerSizes.put(player, size);

            player.closeInventory();
            player.openInventory(gui);
            return true;
        }
    }

    /**
     * Handles only inventories whose title equals the configured radios menu title, and cancels
     * every click in them so that no item can be taken out.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();

        if(e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("radiosMenuTitle")))) {
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> slots = playerSlots.get(p);
            int size = playerSizes.get(p);
            // A raw slot counts the menu first, so clicks in the player's own inventory give
            // values of size or more; these match no radio or control slot and are only cancelled.
            int slot = e.getRawSlot();

            // Also covers absent previous or next buttons: their slots are empty, so the click
            // ends here.
            if(clicked == null || clicked.getType().equals(Material.AIR)) {
                e.setCancelled(true);
                return;
            }

            // Slots below size-18 are radio items. The value of size is the one set by the last
            // menu this player opened.
            if(slot < (size-18)) {
                if ((clicked != null && !clicked.getType().equals(Material.AIR)) && (slots == null || slots.isEmpty())) {
                    p.closeInventory();
                    return;
                }

                // The key written for this slot by the last open; a slot without one closes the
                // menu.
                String country = slots.get(slot);

                if (country == null || country.isEmpty()) {
                    p.closeInventory();
                    return;
                }

                // song passes songName to playSong and playlist passes it to playSongs; any other
                // type, or no type at all, sends a chat message whose click opens the radioLink
                // URL.
                if(FileManager.getRadios().contains(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot) + ".type")) {
                    if (FileManager.getRadios().getString(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot) + ".type").equals("song")) {
                        SongPlayer.playSong(p, FileManager.getRadios().getString(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot) + ".songName"));
                    } else if (FileManager.getRadios().getString(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot) + ".type").equals("playlist")) {
                        SongPlayer.playSongs(p, FileManager.getRadios().getString(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot) + ".songName"));
                    } else {
                        TextComponent msg = new TextComponent(Main.color("clickToPlayMessage"));
                        msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.color("clickToPlayHover")).create()));
                        msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot) + ".radioLink")));
                        p.spigot().sendMessage(msg);
                    }
                } else {
                    TextComponent msg = new TextComponent(Main.color("clickToPlayMessage"));
                    msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.color("clickToPlayHover")).create()));
                    msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot) + ".radioLink")));
                    p.spigot().sendMessage(msg);
                }

                // The recently played list holds full paths of the form
                // language.section.radios.key with the most recent last, and is kept at no more
                // than 9 entries.
                List<String> list = FileManager.getPlayers().getStringList(p.getUniqueId() + ".recentlyPlayed");

                // Below 9 entries, a key already present is moved to the end and a new key is
                // appended; for example, clicking A with [A, B] gives [B, A].
                if(list.size() < 9) {
                    if(list.contains(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot))) {
                        list.remove(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot));
                        list.add(list.size(), playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot));
                        FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                    } else {
                        list.add(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot));
                        FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                    }
                    FileManager.savePlayers();
                }

                // A list that reached 9 in the block above also enters this one; its key is
                // already last, so removing and re-adding it leaves the order unchanged. A list
                // longer than 9 is not changed by either block.
                if(list.size() == 9) {
                    if(list.contains(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot))) {
                        list.remove(playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot));
                        list.add(list.size(), playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot));
                        FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                    } else {
                        // When the list is full and the radio is new, the oldest entry, index 0,
                        // is dropped before the new key is appended, which keeps the size at 9.
                        list.remove(0);
                        list.add(list.size(), playerLanguages.get(p) + "." + playerSections.get(p) + ".radios." + slots.get(slot));
                        FileManager.getPlayers().set(p.getUniqueId() + ".recentlyPlayed", list);
                    }
                    FileManager.savePlayers();
                }

                // The menu closes after every radio click, whatever was played or sent.
                p.closeInventory();
            } else {

                // if go back item
                if(slot == (size-9) + 3){
                    // Shift variants count as left or right clicks; other click types on this item
                    // do nothing.
                    if(e.getClick().isLeftClick()){
                        LanguageRadios1.openLanguageRadios(p, 1, playerLanguages.get(p));
                    }
                    if(e.getClick().isRightClick()){
                        MainMenu1.openMainMenu(p, 1);
                    }
                }

                // if recentplayed item
                if(slot == (size-9) + 5) {
                    // The recently played menu receives the language.section prefix through its
                    // static info map, which must be set before it opens.
                    RecentlyPlayedMenu.info.put(p, playerLanguages.get(p) + "." + playerSections.get(p));
                    RecentlyPlayedMenu.openRecentlyPlayed(p);
                    return;
                }

                if(slot == (size-9) + 4) {
                    p.closeInventory();
                } else if(slot == size-9 || slot == size-1) {
                    // The page moves by one from the stored value; for example, next on page 2
                    // stores 3 and rebuilds the menu, which writes page 3 again along with the new
                    // slot map and size.
                    int page = playerPages.get(p);
                    if(slot == size-9) {
                        page = page-1;
                    } else {
                        page = page+1;
                    }
                    playerPages.put(p, page);

                    openSectionRadios(p, page, playerSections.get(p), playerLanguages.get(p));
                }
            }
        }
    }
}
