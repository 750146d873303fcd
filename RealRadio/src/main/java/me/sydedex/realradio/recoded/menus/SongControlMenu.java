/*
 * Builds a fixed 45-slot window of playback controls and handles clicks in it, driving the
 * NoteBlockAPI song players of the clicking player. openControlMenu puts three controls in the top
 * rows, a glass divider on slots 27–35 and a navigation row at 39–41. onInventoryClick recognises
 * the window only by its title text, so the two title strings must stay identical. Controls act on
 * the song players NoteBlockAPI reports for the player, while the navigation slots read and write
 * the shared per-player RecentlyPlayedMenu.info value to decide where "back" leads and to record
 * that the player came from here.
 */
package me.sydedex.realradio.recoded.menus;

import com.google.common.collect.Lists;
import com.xxmicloxx.NoteBlockAPI.NoteBlockAPI;
import com.xxmicloxx.NoteBlockAPI.songplayer.SongPlayer;

import java.util.List;

import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded2.LanguageRadios1;
import me.sydedex.realradio.recoded2.MainMenu1;
import me.sydedex.realradio.recoded2.SectionRadios1;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SongControlMenu implements Listener {

    /**
     * Turns '&'-prefixed colour codes in literal text into Minecraft formatting codes through
     * Bukkit's ChatColor.
     */
    private static String color(String txt) {
        return ChatColor.translateAlternateColorCodes('&', txt);
    }

    /**
     * A new inventory is built on every call, and its slot numbers must match the constants tested
     * in onInventoryClick: 11, 13 and 15 above the divider, and 39, 40 and 41 below it.
     */
    public static void openControlMenu(Player player) {
        Inventory gui = Bukkit.createInventory(null, 45, "Song Control Menu");

        ItemStack stop = new ItemStack(Material.BARRIER);
        ItemMeta sm = stop.getItemMeta();
        sm.setDisplayName(color("&4&lPause/Play/Stop Song"));
        // The lore states the click split the handler applies: a plain left click toggles pause
        // and a plain right click stops.
        sm.setLore(Lists.newArrayList(color("&bRight click &7to stop the song"), color("&bLeft click &7to pause/play the song")));
        stop.setItemMeta(sm);
        gui.setItem(13, stop);

        ItemStack previous = new ItemStack(Material.PAPER);
        ItemMeta pm = previous.getItemMeta();
        pm.setDisplayName(color("&a&l<-- Previous Song"));
        previous.setItemMeta(pm);
        gui.setItem(11, previous);

        ItemStack next = new ItemStack(Material.PAPER);
        ItemMeta nm = next.getItemMeta();
        nm.setDisplayName(color("&a&lNext Song -->"));
        next.setItemMeta(nm);
        gui.setItem(15, next);

        ItemStack main = new ItemStack(Material.PAPER);
        ItemMeta mm = main.getItemMeta();
        // These items take their text from Main.color with config key names, while the close item
        // colours the raw config string itself.
        mm.setDisplayName(Main.color("goBackItemTitle"));
        mm.setLore(Lists.newArrayList(Main.color("goBackItemRightClick"), Main.color("goBackItemLeftClick")));
        main.setItemMeta(mm);
        gui.setItem(39, main);

        ItemStack recent = new ItemStack(Material.NOTE_BLOCK);
        ItemMeta rm = recent.getItemMeta();
        rm.setDisplayName(Main.color("recentOpenedItemTitle"));
        recent.setItemMeta(rm);
        gui.setItem(41, recent);

        ItemStack close = new ItemStack(Material.BARRIER);
        ItemMeta cm = close.getItemMeta();
        cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
        close.setItemMeta(cm);
        gui.setItem(40, close);

        // Damage value 15 picks the pane's colour variant; the one pane fills the whole fourth
        // row, 27 to 35 inclusive, which is nine slots.
        ItemStack none = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta nm1 = none.getItemMeta();
        nm1.setDisplayName(" ");
        none.setItemMeta(nm1);
        for (int i = 27; i <= 35; i++) {
            gui.setItem(i, none);
        }

        player.openInventory(gui);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();

        // The title of the menu on top is checked before anything else, so clicks in every other
        // inventory pass through untouched, while clicks outside the window or in the player's own
        // inventory below this menu are cancelled too.
        if (e.getInventory().getTitle().equals("Song Control Menu")) {
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();

            // Raw slots number the top window first, so 0–44 are this menu and 45 and up are the
            // player's own inventory, which then matches none of the slot checks below.
            int slot = e.getRawSlot();

            // The event is already cancelled here, so clicks on empty slots or outside the window
            // change nothing and leave the window open.
            if (clicked == null || clicked.getType().equals(Material.AIR)) return;
            if (slot < 27) {
                if (slot == 13) {
                    if (NoteBlockAPI.isReceivingSong(p)) {
                        // Only plain LEFT and RIGHT clicks act; shift or middle clicks match
                        // neither branch and leave the window open.
                        if (e.getClick() == ClickType.LEFT) {
                            List<SongPlayer> songplayers = NoteBlockAPI.getSongPlayersByPlayer(p);
                            // Each song player is toggled on its own, so a playing one pauses and
                            // a paused one resumes, each sending its own message.
                            for (SongPlayer songplayer : songplayers) {
                                if (songplayer.isPlaying()) {
                                    songplayer.setPlaying(false);
                                    p.sendMessage(color("&cYou paused your current song!"));
                                    p.closeInventory();
                                } else{
                                    songplayer.setPlaying(true);
                                    p.sendMessage(color("&aYou continued your current song"));
                                    p.closeInventory();
                                }
                            }
                        } else if (e.getClick() == ClickType.RIGHT) {
                            // stopPlaying works on the player as a whole rather than on each song
                            // player in the list.
                            NoteBlockAPI.stopPlaying(p);
                            p.sendMessage(color("&cYou stopped your current song"));
                            p.closeInventory();
                        }
                    } else{
                        p.sendMessage(color("&cYou aren't listening to a song"));
                        p.closeInventory();
                    }
                }
                if (slot == 11) {
                    if (NoteBlockAPI.isReceivingSong(p)) {
                        List<SongPlayer> songplayers = NoteBlockAPI.getSongPlayersByPlayer(p);
                        for (SongPlayer songplayer : songplayers) {
                            // Paused song players are skipped, so if every one is paused the
                            // previous button does nothing and the window stays open.
                            if (songplayer.isPlaying()) {
                                // at the first song there is nothing before it, so restart it
                                if (songplayer.getPlayedSongIndex() - 1 < 0) {
                                    songplayer.playSong(songplayer.getPlayedSongIndex());
                                    p.sendMessage(color("&aNow playing: " + songplayer.getPlaylist().get(songplayer.getPlayedSongIndex()).getPath().getName().replace(".nbs", "")));
                                    p.closeInventory();
                                } else {
                                    // For example, at index 3 this plays index 2; the message
                                    // below reads getPlayedSongIndex() after playSong, so it names
                                    // the song at whatever index the player reports then.
                                    songplayer.playSong(songplayer.getPlayedSongIndex() - 1);
                                    p.sendMessage(color("&aNow playing: " + songplayer.getPlaylist().get(songplayer.getPlayedSongIndex()).getPath().getName().replace(".nbs", "")));
                                    p.closeInventory();
                                }
                            }
                        }
                    } else{
                        p.sendMessage(color("&cYou aren't listening to a song"));
                        p.closeInventory();
                    }
                }
                if (slot == 15) {
                    if (NoteBlockAPI.isReceivingSong(p)) {
                        List<SongPlayer> songplayers = NoteBlockAPI.getSongPlayersByPlayer(p);
                        for (SongPlayer songplayer : songplayers) {
                            if (songplayer.isPlaying()) {
                                // For example, with a 5-song playlist, index 4 gives 5 >= 5 and
                                // only sends the message, while index 3 moves on to index 4.
                                if (songplayer.getPlayedSongIndex() + 1 >= songplayer.getPlaylist().getCount()) {
                                    p.sendMessage(color("&cThere aren't any more songs in this playlist"));
                                    p.closeInventory();
                                } else {
                                    songplayer.playSong(songplayer.getPlayedSongIndex() + 1);
                                    p.sendMessage(color("&aNow playing: " + songplayer.getPlaylist().get(songplayer.getPlayedSongIndex()).getPath().getName().replace(".nbs", "")));
                                    p.closeInventory();
                                }
                            }
                        }
                    } else{
                        p.sendMessage(color("&cYou aren't listening to a song"));
                        p.closeInventory();
                    }
                }
            } else{
                if (slot == 40) {
                    p.closeInventory();
                    return;
                }
                // The left click follows the stored origin: "main-menu" opens page 1 of the main
                // menu, "song-control" reopens this menu, and any other value is a dotted
                // radios-file key.
                if (slot == 39) {
                    if (e.getClick().isLeftClick()) {
                        if (RecentlyPlayedMenu.info.get(p).equals("main-menu")) {
                            MainMenu1.openMainMenu(p, 1);
                            RecentlyPlayedMenu.info.put(p, "song-control");
                        } else if (RecentlyPlayedMenu.info.get(p).equals("song-control")) {
                            openControlMenu(p);
                        } else {
                            // For example "english.pop" splits into two parts and opens section
                            // "pop" of language "english", while "english" alone reopens that
                            // language menu; three or more parts open nothing.
                            String[] s = RecentlyPlayedMenu.info.get(p).split("\\.");
                            if (s.length == 1) {
                                LanguageRadios1.openLanguageRadios(p, 1, s[0]);
                                RecentlyPlayedMenu.info.put(p, "song-control");
                            }
                            if (s.length == 2) {
                                SectionRadios1.openSectionRadios(p, 1, s[1], s[0]);
                                RecentlyPlayedMenu.info.put(p, "song-control");

                            }
                        }
                    }
                    // A right click always goes to page 1 of the main menu, whatever origin is
                    // stored.
                    if (e.getClick().isRightClick()) {
                        MainMenu1.openMainMenu(p, 1);
                        RecentlyPlayedMenu.info.put(p, "song-control");
                    }
                }
                if (slot == 41) {
                    // Storing "song-control" lets the recently played menu's back button find its
                    // way here.
                    RecentlyPlayedMenu.openRecentlyPlayed(p);
                    RecentlyPlayedMenu.info.put(p, "song-control");
                    return;
                }
            }
        }
    }
}
