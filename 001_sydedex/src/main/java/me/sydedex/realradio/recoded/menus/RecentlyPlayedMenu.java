package me.sydedex.realradio.recoded.menus;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.FileManager;
import me.sydedex.realradio.recoded.SongPlayer;
import me.sydedex.realradio.recoded2.LanguageRadios1;
import me.sydedex.realradio.recoded2.MainMenu1;
import me.sydedex.realradio.recoded2.SectionRadios1;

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
 * Menu of up to nine recently played radios or sections, read from players.yml under
 * "<uuid>.recentlyPlayed". Each entry is a full key path into radios.yml.
 */
public class RecentlyPlayedMenu implements Listener {

    /**
     * Maps each player to where the back button returns: "main-menu", "song-control", "<language>"
     * or "<language>.<section>".
     */
    public static HashMap<Player, String> info = new HashMap<>();
    /**
     * Slot-to-path lookup used by the click handler. It is static and shared, so it holds what the
     * most recent openRecentlyPlayed call wrote for each slot.
     */
    private static HashMap<Integer, String> things = new HashMap<>();

    private static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static boolean openRecentlyPlayed(Player player) {
        // Layout: row 0 holds up to nine entries, row 1 is filler glass, and row 2 has back at 21,
        // close at 22 and refresh at 23.
        Inventory gui = Bukkit.createInventory(null, 9 * 3, Main.color("recentlyPlayedMenuTitle"));

        List<String> paths = FileManager.getPlayers().getStringList(player.getUniqueId() + ".recentlyPlayed");

        if (paths != null && !paths.isEmpty()) {

            int count = 0;

            for (String s : paths) {
                s.split("\\.");

                // Only the first row holds entries, so anything past nine paths is dropped.
                if (count >= 9) {
                    break;
                }

                // Paths containing ".radios." are single radios and read the radio* keys. All
                // others are sections and read the section* keys.
                if (s.contains(".radios.")) {
                    ItemStack country;

                    // "hdb-" items are looked up as HeadDatabase heads by the text after the
                    // prefix. This happens only when that plugin is enabled, otherwise
                    // Material.valueOf is used.
                    if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase") && FileManager.getRadios().getString(s + ".radioMaterialItem").startsWith("hdb-")) {
                        HeadDatabaseAPI api = new HeadDatabaseAPI();
                        country = api.getItemHead(FileManager.getRadios().getString(s
                                + ".radioMaterialItem").replace("hdb-", ""));
                        ItemMeta meta = country.getItemMeta();
                        meta.setDisplayName(color(FileManager.getRadios().getString(s + ".radioDisplayName")));
                        List<String> lore = new ArrayList<>();
                        for (String l : FileManager.getRadios().getStringList(s + ".radioMaterialLore")) {
                            lore.add(color(l));
                        }
                        // The hidden enchantment gives the item a glow without showing an enchant
                        // line. The NEW label goes first in the lore.
                        if (FileManager.getRadios().getBoolean(s + ".setNew")) {
                            meta.addEnchant(Enchantment.DURABILITY, 1, false);
                            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
                            lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
                        }
                        meta.setLore(lore);
                        country.setItemMeta(meta);
                    } else {
                        country = new ItemStack(Material.valueOf(FileManager.getRadios()
                                .getString(s + ".radioMaterialItem")),
                                FileManager.getRadios().getInt(s + ".radioMaterialAmount"),
                                (short) ((byte) FileManager.getRadios().getInt(s + ".radioMaterialData")));
                        ItemMeta meta = country.getItemMeta();
                        meta.setDisplayName(color(FileManager.getRadios().getString(s + ".radioDisplayName")));
                        List<String> lore = new ArrayList<>();
                        for (String l : FileManager.getRadios().getStringList(s + ".radioMaterialLore")) {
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
                    things.put(count, s);
                    gui.setItem(count, country);
                    count++;
                } else {
                    ItemStack country;

                    if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")
                            && FileManager.getRadios().getString(s + ".sectionMaterialItem").startsWith("hdb-")) {
                        HeadDatabaseAPI api = new HeadDatabaseAPI();
                        country = api.getItemHead(FileManager.getRadios().getString(s
                                + ".sectionMaterialItem").replace("hdb-", ""));
                        ItemMeta meta = country.getItemMeta();
                        meta.setDisplayName(color(FileManager.getRadios().getString(s + ".sectionDisplayName")));
                        List<String> lore = new ArrayList<>();
                        for (String l : FileManager.getRadios().getStringList(s + ".sectionMaterialLore")) {
                            lore.add(color(l));
                        }
                        if (FileManager.getRadios().getBoolean(s + ".setNew")) {
                            meta.addEnchant(Enchantment.DURABILITY, 1, false);
                            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
                            lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
                        }
                        meta.setLore(lore);
                        country.setItemMeta(meta);
                    } else {
                        country = new ItemStack(Material.valueOf(FileManager.getRadios()
                                .getString(s + ".sectionMaterialItem")),
                                FileManager.getRadios().getInt(s + ".sectionMaterialAmount"),
                                (short) ((byte) FileManager.getRadios().getInt(s + ".sectionMaterialData")));
                        ItemMeta meta = country.getItemMeta();
                        meta.setDisplayName(color(FileManager.getRadios().getString(s + ".sectionDisplayName")));
                        List<String> lore = new ArrayList<>();
                        for (String l : FileManager.getRadios().getStringList(s + ".sectionMaterialLore")) {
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
                    things.put(count, s);
                    gui.setItem(count, country);
                    count++;
                }
            }

            ItemStack main = new ItemStack(Material.PAPER);
            ItemMeta mm = main.getItemMeta();
            mm.setDisplayName(Main.color("goBackItemTitle"));
            mm.setLore(Lists.newArrayList(Main.color("goBackItemRightClick"),
                    Main.color("goBackItemLeftClick")));
            main.setItemMeta(mm);
            gui.setItem(9 * 2 + 3, main);

            ItemStack recent = new ItemStack(Material.NOTE_BLOCK);
            ItemMeta rm = recent.getItemMeta();
            rm.setDisplayName(Main.color("recentOpenedItemTitle"));
            recent.setItemMeta(rm);
            gui.setItem(9 * 2 + 5, recent);

            ItemStack close = new ItemStack(Material.BARRIER);
            ItemMeta cm = close.getItemMeta();
            cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
            close.setItemMeta(cm);
            gui.setItem(9 * 2 + 4, close);

            ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
            ItemMeta nm = none.getItemMeta();
            nm.setDisplayName("");
            none.setItemMeta(nm);

            // Fills slots 9 to 17 so the entry row is visually separated from the controls.
            for (int i = 9; i <= 9 + 8; i++) {
                gui.setItem(i, none);
            }

            player.openInventory(gui);
            return true;
        } else {
            // Returns false and opens nothing when the player has no history.
            player.sendMessage(Main.color("noRadiosFound"));
            return false;
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();

        // The menu is recognised only by its title. It must match the title used in
        // openRecentlyPlayed, or no clicks here are handled or cancelled.
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig()
                .getString("recentlyPlayedMenuTitle")))) {
            // Cancelled first so no item can be taken out of the menu on any path below.
            e.setCancelled(true);

            Player p = (Player) e.getWhoClicked();

            int slot = e.getRawSlot();

            if (clicked == null || clicked.getType().equals(Material.AIR)) {
                e.setCancelled(true);
                return;
            }

            // Raw slots 0 to 8 are the entry row of the top inventory. Player inventory slots have
            // higher raw numbers and never reach here.
            if (slot < 9) {
                if (clicked != null && !clicked.getType().equals(Material.AIR)
                        && (things == null || things.isEmpty())) {
                    p.closeInventory();
                    return;
                }

                String country = things.get(slot);

                if (country == null || country.isEmpty()) {
                    p.closeInventory();
                    return;
                }

                // A missing or null type counts as "radio". The player gets a clickable link from
                // radioLink.
                if (!FileManager.getRadios().contains(things.get(slot) + ".type")
                        || FileManager.getRadios().getString(things.get(slot) + ".type") == null
                        || FileManager.getRadios().getString(things.get(slot) + ".type").equals("radio")) {
                    TextComponent msg = new TextComponent(Main.color("clickToPlayMessage"));
                    msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.color("clickToPlayHover")).create()));
                    msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(things.get(slot) + ".radioLink")));
                    p.spigot().sendMessage(msg);
                    p.closeInventory();
                } else if (FileManager.getRadios().getString(things.get(slot) + ".type").equals("playlist")) {
                    SongPlayer.playSongs(p, FileManager.getRadios().getString(things.get(slot) + ".songName"));
                    p.closeInventory();
                } else if (FileManager.getRadios().getString(things.get(slot) + ".type").equals("song")) {
                    SongPlayer.playSong(p, FileManager.getRadios().getString(things.get(slot) + ".songName"));
                    p.closeInventory();
                }
                // An unknown type does nothing and leaves the menu open.
                return;
            }

            if (slot == 9 * 2 + 3) {
                // Left click returns to the menu recorded in info. Right click always goes to the
                // main menu.
                if (e.getClick().isLeftClick()) {
                    if (info.get(p).equals("main-menu")) {
                        MainMenu1.openMainMenu(p, 1);
                    } else if (info.get(p).equals("song-control")) {
                        SongControlMenu.openControlMenu(p);
                    } else {
                        String[] s = info.get(p).split("\\.");
                        if (s.length == 1) {
                            LanguageRadios1.openLanguageRadios(p, 1, s[0]);
                        }
                        if (s.length == 2) {
                            SectionRadios1.openSectionRadios(p, 1, s[0], s[1]);
                        }
                    }
                }
                if (e.getClick().isRightClick()) {
                    MainMenu1.openMainMenu(p, 1);
                }
            }

            if (slot == 9 * 2 + 4) {
                p.closeInventory();
                return;
            }

            if (slot == 9 * 2 + 5) {
                // Reopening rebuilds the menu from players.yml, which refreshes the list.
                openRecentlyPlayed(p);
                return;
            }
        }
    }
}
