/*
 * Runs a chat-driven, four-step dialog that deletes one radio entry from the radios configuration.
 * RadioAdmin.chatValues holds each player's current module and step as a "name-page" string, and
 * this listener only acts when the name is "removeradio". Each chat message is checked against
 * paths in FileManager.getRadios(): first the language, then "language.section", then
 * "language.section.radios.radio". When the path exists, the listener stores the choice in a
 * per-player map and moves the player to the next step. Step 4 deletes the chosen path and saves
 * the file on "yes", or drops it on "no"; both answers clear all of the player's state.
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

public class RemoveRadioModule implements Listener {

    /**
     * These static maps are shared by every instance of the listener and are keyed by Player, so
     * each admin keeps their own choices between messages; ConcurrentHashMap allows reads and
     * writes from async chat threads without extra locking.
     */
    private static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<Player, String> selectedRadio = new ConcurrentHashMap<>();

    /**
     * Handles one chat message from a player who has an open dialog step and moves that player
     * through the steps; each message can advance the dialog by at most one step.
     */
    @EventHandler
    public void onRadioRemoving(AsyncPlayerChatEvent e) {
        if (RadioAdmin.chatValues.containsKey(e.getPlayer())) {
            String[] args = e.getMessage().split(" ");

            // The stored value must contain a '-' followed by an integer; for example
            // "removeradio-3" splits into ["removeradio", "3"], which gives page 3.
            String[] value = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int page = Integer.valueOf(value[1]);

            // The message is cancelled for every player who is in chatValues, whatever module they
            // are in, so dialog input is never broadcast as normal chat.
            e.setCancelled(true);

            if (value[0].equalsIgnoreCase("removeradio")) {
                // page is read only once, before any block runs. When this block stores
                // "removeradio-2", the page 2 block below is still skipped for this message, and
                // the player's next message is handled as step 2.
                if (page == 1) {
                    // split drops trailing empty strings, so "en " still counts as one word, while
                    // " en" gives two parts and is rejected; the full message, spaces included, is
                    // what gets looked up.
                    if (args.length == 1) {
                        // At step 1 nothing has been selected yet, so only the chatValues entry
                        // has to be removed.
                        if (args[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        }
                        // A language is valid when the message is an existing path at the root of
                        // the radios config; on a miss the step stays at 1, so the player can
                        // retry.
                        if (!FileManager.getRadios().contains(e.getMessage())) {
                            e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                        } else {
                            selectedLanguage.put(e.getPlayer(), e.getMessage());
                            e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                            RadioAdmin.chatValues.put(e.getPlayer(), "removeradio-2");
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
                        // Builds the section path from the stored language, for example language
                        // "en" and message "rock" give "en.rock".
                        if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
                            selectedSection.put(e.getPlayer(), e.getMessage());
                            e.getPlayer().sendMessage(Main.color("modules.selectedSection").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeRadioName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                            RadioAdmin.chatValues.put(e.getPlayer(), "removeradio-3");
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.sectionNotExist").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                        }
                    } else e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                }
                if (page == 3) {
                    if (args.length == 1) {
                        if (args[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            return;
                        }
                        // Builds the radio path, for example "en" + "rock" + "chill" gives
                        // "en.rock.radios.chill"; the literal "radios" node sits between the
                        // section and the radio names.
                        if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + e.getMessage())) {
                            selectedRadio.put(e.getPlayer(), e.getMessage());
                            e.getPlayer().sendMessage(Main.color("modules.selectedRadio").replace("%radio%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.aboutRemoveRadio").replace("%radio%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeConfirm"));
                            RadioAdmin.chatValues.put(e.getPlayer(), "removeradio-4");
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.radioNotExist").replace("%radio%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                        }
                    } else e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                }
                if (page == 4) {
                    if (args.length == 1) {
                        if (args[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedRadio.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            return;
                        }
                        // The answer is compared case-insensitively, so "YES" and "Yes" also
                        // confirm.
                        if (e.getMessage().equalsIgnoreCase("yes")) {
                            // In Bukkit configuration, setting a path to null removes that key;
                            // saveRadios then writes the change, so the removal is kept after a
                            // restart.
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios."+ selectedRadio.get(e.getPlayer()), null);
                            FileManager.saveRadios();
                            // The radio name is read for the message before the maps are cleared
                            // below; if this order is swapped, the lookup returns null.
                            e.getPlayer().sendMessage(Main.color("modules.radioRemoved").replace("%radio%", selectedRadio.get(e.getPlayer())));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedRadio.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                        } else if (e.getMessage().equalsIgnoreCase("no")) {
                            e.getPlayer().sendMessage(Main.color("modules.radioNotRemoved").replace("%radio%", selectedRadio.get(e.getPlayer())));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedRadio.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                        } else {
                            // Any other answer leaves the step at 4, so the player is asked again
                            // until they type yes, no or exit.
                            e.getPlayer().sendMessage(Main.color("modules.confirmInputInvalid"));
                        }
                    } else e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                }
            }
        }
    }
}
