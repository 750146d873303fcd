/*
 * Second menu level: shows the sections of one language from radios.yml as items in a 54-slot
 * chest, 36 per page, and handles clicks on it. openLanguageRadios builds a page and records, per
 * player, the language, the page number and a slot-to-section map. The click handler reads these
 * maps back to open SectionRadios for the clicked section, close the menu, or reopen it at the
 * neighbouring page. The menu is recognised only by its title, the configured sectionMenuTitle.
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

public class LanguageRadios implements Listener {

    /**
     * Kept per player, so the latest menu that player opened decides what a slot maps to.
     */
    private static HashMap<Player, HashMap<Integer, String>> pthings = new HashMap<>();
    /**
     * Page each player last opened here, read by the previous and next buttons.
     */
    private static HashMap<Player, Integer> pages1 = new HashMap<>();
    /**
     * Language path each player is browsing. It is passed on to SectionRadios and reused when the
     * page changes.
     */
    private static HashMap<Player, String> pradios = new HashMap<>();

    private static String color(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public static boolean openLanguageRadios(Player player, int page, String radio) {
        int pages = 1;
        HashMap<Integer, String> things = new HashMap<>();
        Inventory gui = Bukkit.createInventory(null, 54, color(Main.getInstance().getConfig().getString("sectionMenuTitle")));

        List<String> subSections = Lists.newArrayList();
        // getKeys(false) gives the language's direct children. These mix section names with the
        // language's own item fields, and the five removals below leave only the sections.
        for (String s : FileManager.getRadios().getConfigurationSection(radio).getKeys(false)) {
            subSections.add(s);
        }
        subSections.remove("languageMaterialItem");
        subSections.remove("languageMaterialAmount");
        subSections.remove("languageMaterialData");
        subSections.remove("languageDisplayName");
        subSections.remove("languageMaterialLore");

        if (subSections == null || subSections.isEmpty()) {
            player.sendMessage(ChatColor.RED + "Could't find any radios");
            return false;
        }

        // The page count is size/36 rounded up. For example, 80 sections give 80/36 = 2 plus 1 for
        // the remainder of 8, so 3 pages. With 36 or fewer sections there is one page.
        if (!(subSections.size() < 37)) {
            pages = subSections.size() / 36;
            if (subSections.size() % 36 > 0) pages += 1;
        }
        // Example: page 2 of 80 sections starts at index 36. The loop below stops after 36 items,
        // so it shows sections 36 to 71. Page 1 keeps the list from the start.
        if ((pages > 1) && (page > 1) && (page <= pages)) {
            int start = (36 * page) - 36;
            subSections = subSections.subList(start, subSections.size());
        }
        int count = 0;

        for (String s : subSections) {
            if (count >= 36) break;
            // The data value is cut to byte range by the cast and then widened to short; an
            // unknown material name makes valueOf throw.
            ItemStack country = new ItemStack(Material.valueOf(FileManager.getRadios().getString(radio + "." + s + ".sectionMaterialItem")), FileManager.getRadios().getInt(radio + "." + s + ".sectionMaterialAmount"), (short) (byte) FileManager.getRadios().getInt(radio + "." + s + ".sectionMaterialData"));
            ItemMeta meta = country.getItemMeta();
            meta.setDisplayName(color(FileManager.getRadios().getString(radio + "." + s + ".sectionDisplayName")));
            List<String> lore = new ArrayList<>();
            for (String l : FileManager.getRadios().getStringList(radio + "." + s + ".sectionMaterialLore")) {
                lore.add(color(l));
            }
            meta.setLore(lore);
            country.setItemMeta(meta);
            gui.setItem(count, country);
            // Slots 0 to 35 hold the items in page order, and the click handler maps a slot back
            // to its section through this map.
            things.put(count, s);
            count++;
        }

        ItemStack close = new ItemStack(Material.BARRIER);
        ItemMeta cm = close.getItemMeta();
        cm.setDisplayName(color(Main.getInstance().getConfig().getString("closeItemTitle")));
        close.setItemMeta(cm);
        // Fixed bottom-row layout: 45 previous, 49 close, 53 next. The click handler uses the same
        // numbers.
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
        
        // The state is stored before the inventory opens, so a click on the new menu already finds
        // its language, page and slot map.
        pradios.put(player, radio);
        pages1.put(player, page);
        pthings.put(player, things);
        player.closeInventory();
        player.openInventory(gui);
        return true;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        ItemStack clicked = e.getCurrentItem();
        // Cancels clicks on empty slots of this menu only.
        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("sectionMenuTitle"))) && ((clicked == null) || (clicked.getType().equals(Material.AIR)))) {
            e.setCancelled(true);
            return;
        }

        if (e.getInventory().getTitle().equals(color(Main.getInstance().getConfig().getString("sectionMenuTitle")))) {
            Player p = (Player) e.getWhoClicked();
            HashMap<Integer, String> things = pthings.get(p);
            // Raw slots count the chest first, so 0 to 35 is the section area. Clicks in the
            // player's own inventory get numbers of 54 and up.
            int slot = e.getRawSlot();
            // Cancelling keeps the item from being taken out of the menu.
            e.setCancelled(true);
            if (slot < 36) {
                if ((clicked != null) && !(clicked.getType().equals(Material.AIR)) && ((things == null) || (things.isEmpty()))) {
                    p.closeInventory();
                    return;
                }
                String country = things.get(slot);
                if ((country == null) || (country.isEmpty())) {
                    p.closeInventory();
                    return;
                }
                // Opens page 1 of the clicked section, giving SectionRadios both the section key
                // and the language path.
                SectionRadios.openSectionRadios(p, 1, things.get(slot), pradios.get(p)); //To open a different GUI
                p.sendMessage(ChatColor.GRAY + "Opening " + pradios.get(p) + "'s radio stations");
                return;
            }
            if (slot == 49) {
                p.closeInventory();
            } else if ((slot == 45) || (slot == 53)) {
                // Takes the stored page and moves it by one. Each button is placed only when the
                // page it leads to exists, and clicks on empty slots were cancelled above.
                int page = pages1.get(p);
                if (slot == 45) {
                    page -= 1;
                } else {
                    page += 1;
                }
                pages1.put(p, page);
                openLanguageRadios(p, page, pradios.get(p));
                return;
            }
        }
    }
}
