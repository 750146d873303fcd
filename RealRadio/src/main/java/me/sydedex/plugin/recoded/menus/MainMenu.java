/*
 * Top menu: shows every root key of radios.yml as a language item in a 54-slot chest, 36 per page,
 * and handles clicks on it. openMainMenu builds a page and stores, per player, the page number and
 * a slot-to-language map. The click handler uses these to record the chosen language in the public
 * selected map and open LanguageRadios for it, to close the menu, or to rebuild it at the previous
 * or next page. The menu is recognised only by its configured title.
 */
package me.sydedex.plugin.recoded.menus;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.sydedex.plugin.main.Main;
import me.sydedex.plugin.recoded.FileManager;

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
     * Slot to language map of the page each player last opened, made anew on each opening.
     */
    private static HashMap<Player, HashMap<Integer, String>> pthings = new HashMap<>();
    /**
     * Page each player last opened, read by the previous and next buttons.
     */
    private static HashMap<Player, Integer> pages1 = new HashMap<>();
    /**
     * Language each player last chose. It is written here just before LanguageRadios opens.
     */
    public static HashMap<Player, String> selected = new HashMap<>();

    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static boolean openMainMenu(Player player, int page) {
        int pages = 1;
        HashMap<Integer, String> things = new HashMap<>();
        Inventory gui = Bukkit.createInventory(null, 54, color(Main.getInstance().getConfig().getString("mainMenuTitle")));

        // getKeys(false) returns only the root level, and each root key is read as a language with
        // its language* fields.
        List<String> countries = Lists.newArrayList(FileManager.getRadios().getKeys(false));

        if (countries == null || countries.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Couldn't find any radios");
            return false;
        }

        // The page count is size/36 rounded up. For example, 37 languages give 37/36 = 1 plus 1
        // for the remainder of 1, so 2 pages.
        if (!(countries.size() < 37)) {
            pages = countries.size() / 36;
            if (countries.size() % 36 > 0) pages += 1;
        }
        // Example: page 3 starts at index 72. The loop below stops after 36 items, so it shows
        // languages 72 to 107.
        if ((pages > 1) && (page > 1) && (page <= pages)) {
            int start = (36 * page) - 36;
            countries = countries.subList(start, countries.size());
        }
        int count = 0;

        for (String s : countries) {
            if (count >= 36) break;
            // The data value is cut to byte range by the cast and then widened to short; an
            // unknown material name makes valueOf throw.
            ItemStack country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(s + ".languageMaterialItem")), FileManager.getRadios().getInt(s + ".languageMaterialAmount"), (short) (byte) FileManager.getRadios().getInt(s + ".languageMaterialData"));
            ItemMeta meta = country.getItemMeta();
            meta.setDisplayName(color(FileManager.getRadios().getString(s + ".languageDisplayName")));
            List<String> lore = new ArrayList<>();
            for (String l : FileManager.getRadios().getStringList(s + ".languageMaterialLore")) {
                lore.add(color(l));
            }
            meta.setLore(lore);
            country.setItemMeta(meta);
            gui.setItem(count, country);
            // Slot numbers match page order, so the click handler can turn a slot back into a
            // language key.
            things.put(count, s);
            count++;
        }

        ItemStack close = new ItemStack(Material.BARRIER);
        ItemMeta cm = close.getItemMeta();
        cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
        close.setItemMeta(cm);
        // Fixed bottom-row layout: 45 previous, 49 close, 53 next. The click handler checks the
        // same numbers.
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
        // Stored before the inventory opens, so the first click already finds this page's state.
        pages1.put(player, page);
        pthings.put(player, things);
        player.openInventory(gui);
        return true;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();
        // Cancels clicks on empty slots of this menu only.
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("mainMenuTitle"))) && ((clicked == null) || (clicked.getType().equals(Material.AIR)))) {
            e.setCancelled(true);
            return;
        }

        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("mainMenuTitle")))) {
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> things = pthings.get(p);
            // Raw slots count the chest first, so 0 to 35 is the language area. Clicks in the
            // player's own inventory get numbers of 54 and up.
            int slot = e.getRawSlot();
            if ((clicked == null) || (clicked.getType().equals(Material.AIR))) return;
            if (slot < 36) {
                // If no slot map is stored for the player, the menu is closed with an error
                // instead of reading from it.
                if ((clicked != null) && !(clicked.getType().equals(Material.AIR)) && ((things == null) || (things.isEmpty()))) {
                    p.sendMessage(ChatColor.RED + "Couldn't find the selected station (1)");
                    p.closeInventory();
                    return;
                }
                String country = things.get(slot);
                if ((country == null) || (country.isEmpty())) {
                    p.sendMessage(ChatColor.RED + "Couldn't find the selected station");
                    p.closeInventory();
                    return;
                }
                // LanguageRadios gets the language key from selected, so it must be written before
                // the next menu opens.
                selected.put(p, things.get(slot));
                LanguageRadios.openLanguageRadios(p, 1, selected.get(p)); //To open a different GUI
                p.sendMessage(ChatColor.GRAY + "Opening " + things.get(slot) + "'s radio stations");
                return;
            }
            if (slot == 49) {
                p.closeInventory();
            } else if ((slot == 45) || (slot == 53)) {
                // Takes the stored page and moves it by one. Each button is placed only when the
                // page it leads to exists.
                int page = pages1.get(p);
                if (slot == 45) {
                    page -= 1;
                } else {
                    page += 1;
                }
                pages1.put(p, page);
                openMainMenu(p, page);
                return;
            }
        }
    }
}
