/*
 * Turns a player's recently-played list from the players file into a 27-slot inventory whose items
 * are built from the radios file entries the list points to. openRecentlyPlayed lays out entries
 * in the top row, filler panes in the middle row and back, close and refresh controls in the
 * bottom row, and records which path sits in each slot. The click handler recognises the menu by
 * its title and uses that record to play a playlist or song, or to send a radio link. The back
 * control reads the info map, which nothing here fills, to reopen the previous menu. Entry clicks
 * rely on openRecentlyPlayed having run for that player first.
 */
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
 * Shows up to nine recently played entries in the top row of a 27-slot inventory, and dispatches
 * clicks on them. Both maps are static and keyed by player.
 */
public class RecentlyPlayedMenu implements Listener {
	
	/**
	 * Read by the back control: "main-menu", "song-control", or a one- or two-part dot path passed
	 * to LanguageRadios1 or SectionRadios1.
	 */
	public static HashMap<Player, String> info = new HashMap<>(); // Player is the player, String the last opened inventory
	/**
	 * Maps a top-row slot to a radios-file path, for the menu each player last opened.
	 */
	private static HashMap<Player, HashMap<Integer, String>> playerSlots = new HashMap<>(); // Integer:  the slotId , String: the path to the item in the radios file
	
	/**
	 * Colors literal text, unlike Main.color, which takes a config path.
	 */
	private static String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	/**
	 * Returns false after sending the noRadiosFound message, without opening anything, when the
	 * list is empty; otherwise opens the menu and returns true.
	 */
	public static boolean openRecentlyPlayed(Player player) { 
		
		Inventory gui = Bukkit.createInventory(null, 27, Main.color("recentlyPlayedMenuTitle"));
		
		// Bukkit's getStringList gives an empty list for a missing key, so a player never seeded
		// on join falls into the empty case.
		List<String> paths = FileManager.getPlayers().getStringList(player.getUniqueId() + ".recentlyPlayed");
		if (paths == null || paths.isEmpty()) {
			player.sendMessage(color(Main.getInstance().getConfig().getString("noRadiosFound")));
			return false;
		}
		
		// count is both the number shown and the slot used, so paths fill slots 0 to 8 in list
		// order; with 12 paths the last three are not shown.
		int count = 0;
		HashMap<Integer, String> slots = new HashMap<>();
		for (String s : paths) {
			if (count >= 9) {
				
				break;
				
			}
			// A path containing ".radios." is read with the radio* keys; any other path is treated
			// as a section and read with the section* keys.
			if (s.contains(".radios.")) {
				
				ItemStack country;
				
				// With HeadDatabase enabled, a material value starting with "hdb-" has that prefix
				// removed and the rest used as a head ID, so "hdb-123" asks for head "123"; the
				// amount and data keys are not read in this branch.
				if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase") && FileManager.getRadios().getString(s + ".radioMaterialItem").startsWith("hdb-")) {

					HeadDatabaseAPI api = new HeadDatabaseAPI();

					country = api.getItemHead(FileManager.getRadios().getString(s + ".radioMaterialItem").replace("hdb-", ""));						
					ItemMeta meta = country.getItemMeta();
					meta.setDisplayName(color(FileManager.getRadios().getString(s + ".radioDisplayName")));
					List<String> lore = new ArrayList<String>();
					for (String l : FileManager.getRadios().getStringList(s + ".radioMaterialLore")) {
						lore.add(color(l));
					}
					// A setNew entry gets a glint from a hidden enchantment, and the marker line
					// goes first in the lore, above the configured lines.
					if (FileManager.getRadios().getBoolean(s + ".setNew")) {
						meta.addEnchant(Enchantment.DURABILITY, 1, false);
						meta.addItemFlags(ItemFlag.HIDE_ENCHANTS, ItemFlag.HIDE_POTION_EFFECTS);
						lore.add(0, color("&b&k&lii&a&lNEW&b&k&lii&r"));
					}

					meta.setLore(lore);
					country.setItemMeta(meta);
					
					
				}
				
				else {
					// The stored name must match a Material constant exactly; the stack size comes
					// from radioMaterialAmount.
					country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(s + ".radioMaterialItem")),
							FileManager.getRadios().getInt(s + ".radioMaterialAmount"));
					ItemMeta meta = country.getItemMeta();

					// Before flattening, variants are set through the damage value. Newer servers
					// encode the variant in the material name, so it is skipped there.
					if (!Main.isNewVersion) {
						// The byte cast keeps the low 8 bits with sign: 300 becomes 44 and 200
						// becomes -56.
						country.setDurability((short) (byte) FileManager.getRadios().getInt(s + ".radioMaterialData"));
					}

					meta.setDisplayName(color(FileManager.getRadios().getString(s + ".radioDisplayName")));
					List<String> lore = new ArrayList<String>();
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
				// The slot index is stored with the path so a click's raw slot maps back to the
				// radios-file entry.
				slots.put(count, s);
				
				gui.setItem(count, country);
				
				count++;
				
			}
			
			else {
				ItemStack country;
				
				if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase") && FileManager.getRadios().getString(s + ".sectionMaterialItem").startsWith("hdb-")) {

					HeadDatabaseAPI api = new HeadDatabaseAPI();

					country = api.getItemHead(FileManager.getRadios().getString(s + ".sectionMaterialItem").replace("hdb-", ""));						
					ItemMeta meta = country.getItemMeta();
					meta.setDisplayName(color(FileManager.getRadios().getString(s + ".sectionDisplayName")));
					List<String> lore = new ArrayList<String>();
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
				
				else {
					country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(s + ".sectionMaterialItem")),
							FileManager.getRadios().getInt(s + ".sectionMaterialAmount"));
					// The same pre-flattening damage rule as for radios; here it is applied before
					// the meta is fetched.
					if (!Main.isNewVersion) {
						country.setDurability((short) (byte) FileManager.getRadios().getInt(s + ".sectionMaterialData"));
					}

					ItemMeta meta = country.getItemMeta();

					meta.setDisplayName(color(FileManager.getRadios().getString(s + ".sectionDisplayName")));
					List<String> lore = new ArrayList<String>();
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
				slots.put(count, s);
				
				gui.setItem(count, country);
				
				count++;
				
			}
			
		}
		
		// Bottom-row controls sit at 21 (back), 22 (close) and 23 (reopen), matching the slot
		// checks in onInventoryClick.
		ItemStack main = new ItemStack(Material.PAPER);
		ItemMeta mm = main.getItemMeta();
		mm.setDisplayName(Main.color("goBackItemTitle"));
		mm.setLore(Lists.newArrayList(Main.color("goBackItemRightClick"), Main.color("goBackItemLeftClick")));
		main.setItemMeta(mm);
		gui.setItem(21, main);
	
		ItemStack recent = new ItemStack(Material.NOTE_BLOCK);
		ItemMeta rm = recent.getItemMeta();
		rm.setDisplayName(Main.color("recentOpenedItemTitle"));
		recent.setItemMeta(rm);
		gui.setItem(23, recent);
		
		ItemStack close = new ItemStack(Material.BARRIER);
		ItemMeta cm = close.getItemMeta();
		cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
		close.setItemMeta(cm);
		gui.setItem(22, close);
		
	
			ItemStack none;
			
			// Fills slots 9 to 17. Both material names go through valueOf because each exists on
			// only one side of flattening; the older pane takes its variant from damage value 15.
			if (!Main.isNewVersion) {
				none = new ItemStack(Material.valueOf("STAINED_GLASS_PANE"), 1, (short)15);
				ItemMeta nm = none.getItemMeta();
				// An empty display name keeps the filler from showing its item name.
				nm.setDisplayName("");
				none.setItemMeta(nm);
			}
			
			else {
				none = new ItemStack(Material.valueOf("RED_STAINED_GLASS_PANE"), 1);
				ItemMeta nm = none.getItemMeta();
				nm.setDisplayName("");
				none.setItemMeta(nm);
			}
			
			
			
			for (int i = 9; i <= 17; i++) {
				gui.setItem(i, none);
			}
		
		
		
		// Replaced on each open, so clicks always refer to the layout this player saw last.
		playerSlots.put(player, slots);
		player.openInventory(gui);
		
		return true;
	}
	
	/**
	 * The menu is matched by comparing the view title with the colored config title, and every
	 * click in that view is cancelled, including clicks in the player's own inventory part. Raw
	 * slots 0 to 26 are the menu itself.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		ItemStack clicked = e.getCurrentItem();
		if (e.getClickedInventory() != null && e.getView().getTitle().equals(color(Main.getInstance().getConfig().getString("recentlyPlayedMenuTitle")))) {
			e.setCancelled(true);

			Player p = (Player) e.getWhoClicked();
			HashMap<Integer, String> slots = playerSlots.get(p);
			int slot = e.getRawSlot();
			// Clicks on empty slots stop here.
			if (clicked == null || clicked.getType().equals(Material.AIR)) {
				e.setCancelled(true);
				return;
			}

			// Entry slots: a missing type or "radio" sends the link message, "playlist" plays
			// songName through playSongs, "song" through playSong; any other type does nothing and
			// the menu stays open.
			if (slot < 9) {
				
				if (clicked != null && !clicked.getType().equals(Material.AIR) && (slots == null || slots.isEmpty())) {
					p.closeInventory();
					return;
				}
				
				String country = slots.get(slot);
				if (country == null || country.isEmpty())  {
					p.closeInventory();
					return;
				}
				if (FileManager.getRadios().contains(slots.get(slot) + ".type") && FileManager.getRadios().getString(slots.get(slot) + ".type") != null
						&& !FileManager.getRadios().getString(slots.get(slot) + ".type").equals("radio")) {
					
					
					if (FileManager.getRadios().getString(slots.get(slot) + ".type").equals("playlist")) {
						SongPlayer.playSongs(p, FileManager.getRadios().getString(slots.get(slot) + ".songName"));
						p.closeInventory();
					} else if (FileManager.getRadios().getString(slots.get(slot) + ".type").equals("song")) {			
						SongPlayer.playSong(p, FileManager.getRadios().getString(slots.get(slot) + ".songName"));
						p.closeInventory();
					}
					
				} else {
					// Clicking the message opens the entry's radioLink URL; hovering shows the
					// clickToPlayHover text.
					TextComponent msg = new TextComponent(Main.color("clickToPlayMessage"));
					msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Main.color("clickToPlayHover")).create()));
                    msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(slots.get(slot) + ".radioLink")));
                    p.spigot().sendMessage(msg);
                    p.closeInventory();
				}
				return;
				
			}
			// Left click returns to the menu named in info, and right click always opens main menu
			// page 1. For a two-part value such as "x.y", the parts are passed reversed, as
			// openSectionRadios(p, 1, "y", "x"); a value with three or more parts opens nothing.
			if (slot == 21) {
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
							SectionRadios1.openSectionRadios(p, 1, s[1], s[0]);
						}
						
					}
						
	
				}

				if (e.getClick().isRightClick()) {
					MainMenu1.openMainMenu(p, 1);
				}
			}
			if (slot == 22) {
				p.closeInventory();
				
				return;
			}
			// Rebuilds the menu from the current players file, so entries added since opening now
			// appear.
			if (slot == 23) {
				openRecentlyPlayed(p);
				return;
			}

		}
	}

}
