/*
 * Runs a chat-driven, three-step dialog that deletes a whole section, with all the radios under
 * it, from the radios configuration. It shares the "name-page" state in RadioAdmin.chatValues with
 * the other modules, but only acts on the name "removesection". Step 1 checks the language as a
 * root path, step 2 checks the "language.section" path, and step 3 asks for confirmation. On "yes"
 * it deletes the section and saves the file, and on "no" it leaves the section in place; both
 * answers clear all stored choices for the player.
 */
package me.sydedex.realradio.commands.adminModules;

import java.util.concurrent.ConcurrentHashMap;

import me.sydedex.realradio.commands.RadioAdmin;
import me.sydedex.realradio.main.GetUtils;
import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.FileManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class RemoveSectionModule implements Listener {

    /**
     * These are static per-player selections, kept between chat messages and cleared when the
     * dialog ends by exit, yes or no.
     */
    private static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();

    /**
     * Handles one chat message for a player in the section-removal dialog; any player who is in
     * chatValues has the message cancelled before the module name is checked.
     */
    @EventHandler
    public void onSectionRemoving(AsyncPlayerChatEvent e) {
        if (RadioAdmin.chatValues.containsKey(e.getPlayer())) {
            String[] args = e.getMessage().split(" ");

            String[] value = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            // Expects a value such as "removesection-2", which gives page 2; a value with no '-'
            // or with a non-numeric page cannot be parsed here.
            int page = Integer.valueOf(value[1]);

            e.setCancelled(true);

            if (value[0].equalsIgnoreCase("removesection")) {
                // Because page was read once, a step change made in one block takes effect only on
                // the player's next message.
                if (page == 1) {
                    if (args.length == 1) {
                        if (args[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        }
                        // A language exists when the message matches a root path of the radios
                        // config; otherwise the step stays at 1 and the known languages are
                        // listed.
                        if (!FileManager.getRadios().contains(e.getMessage())) {
                            e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                        } else {
                            selectedLanguage.put(e.getPlayer(), e.getMessage());
                            e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                            RadioAdmin.chatValues.put(e.getPlayer(), "removesection-2");
                        }
                    } else e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                }
                if (page == 2) {
                    if (args.length == 1) {
                        if (args[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            return;
                        }
                        // The section is checked as "language.section", for example "en.rock"; on
                        // a match the dialog goes straight to confirmation and skips the radio
                        // step that radio removal uses.
                        if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
                            selectedSection.put(e.getPlayer(), e.getMessage());
                            e.getPlayer().sendMessage(Main.color("modules.selectedSection").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.aboutRemoveSection").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeConfirm"));
                            RadioAdmin.chatValues.put(e.getPlayer(), "removesection-3");
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.sectionNotExist").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                        }
                    } else e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                }
                // The confirmation step: the input must be a single word and is compared
                // case-insensitively with yes, no or exit.
                if (page == 3) {
                    if (args.length == 1) {
                        if (args[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            return;
                        }
                        if (e.getMessage().equalsIgnoreCase("yes")) {
                            // Setting "language.section" to null removes the section key and every
                            // radio below it in one call; saveRadios writes the change to disk.
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()), null);
                            FileManager.saveRadios();
                            // The section name is read here before the map entry is removed a few
                            // lines below.
                            e.getPlayer().sendMessage(Main.color("modules.sectionRemoved").replace("%section%", selectedSection.get(e.getPlayer())));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                        } else if (e.getMessage().equalsIgnoreCase("no")) {
                            e.getPlayer().sendMessage(Main.color("modules.sectionNotRemoved").replace("%section%", selectedSection.get(e.getPlayer())));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                        } else {
                            // Invalid input keeps the player at step 3, so the confirmation prompt
                            // applies again to the next message.
                            e.getPlayer().sendMessage(Main.color("modules.confirmInputInvalid"));
                        }
                    } else e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                }
            }
        }
    }
}
