/*
 * Runs a chat-driven wizard that lets an admin set the link of a section or of a radio in the
 * radios file. It shares RadioAdmin.chatValues with the other admin modules and acts only when the
 * player's entry reads "setlink-<step>". The picked language, section and radio are kept in this
 * class's own static maps, keyed by Player. Input goes option, then language, then section, then
 * radio for a radio target. Each name is validated against existing keys before the entry
 * advances. The final single-word message is written as the link and saved, and the player's state
 * is cleared.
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

/**
 * Has no instance fields; all per-player progress lives in the static maps.
 */
public class SetLinkModule implements Listener {

    /**
     * Holds the target per player, 4 for a section or 5 for a radio. There is no language target
     * in this wizard.
     */
    public static ConcurrentHashMap<Player, Integer> stepsRequired = new ConcurrentHashMap<>();
    /**
     * Holds the language key typed at step 2. It is the first segment of every path used
     * afterwards.
     */
    public static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    /**
     * Holds the section key typed at step 3.
     */
    public static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();
    /**
     * Holds the radio key typed at step 4. It is filled only when the target is 5.
     */
    public static ConcurrentHashMap<Player, String> selectedRadio = new ConcurrentHashMap<>();

    // stepsRequired: 4 = section link, 5 = radio link

    @EventHandler
    public void onLinkSetting(AsyncPlayerChatEvent e) {
        // Only players with a pending admin chat entry are handled here.
        if (RadioAdmin.chatValues.containsKey(e.getPlayer())) {
            String[] m = e.getMessage().split(" ");
            // The entry must read "<module>-<step>". For example, "setlink-4" gives module
            // "setlink" and step 4.
            String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(ss[1]);
            // The line is cancelled for any pending entry, even one owned by another module, so it
            // never reaches public chat.
            e.setCancelled(true);
            if (ss[0].equalsIgnoreCase("setlink")) {
                // Step 1 accepts only section or radio. Both ask for a language first.
                if (step == 1) {
                    if (m.length == 1) {
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        } else if (e.getMessage().equalsIgnoreCase("section")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionSection"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 4);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setlink-2");
                            return;
                        } else if (e.getMessage().equalsIgnoreCase("radio")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionRadio"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 5);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setlink-2");
                            return;
                        } else {
                            // Any other single word keeps the step at 1 and repeats the two valid
                            // options.
                            e.getPlayer().sendMessage(Main.color("modules.twoOptionsInputInvalid"));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
                // Step 2 takes the language name, which must be a single word and an existing
                // top-level key.
                if (step == 2) {
                    if (m.length == 1) {
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        } else if (FileManager.getRadios().contains(e.getMessage())) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%", e.getMessage()));
                            selectedLanguage.put(e.getPlayer(), e.getMessage());
                            // This branch does not return, but later blocks test the local step
                            // read at the start. The step 3 block therefore does not also run for
                            // this same message.
                            RadioAdmin.chatValues.put(e.getPlayer(), "setlink-3");
                            e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
                // Step 3 takes the section name under the chosen language.
                if (step == 3) {
                    if (m.length == 1) {
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        } else if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
                            selectedSection.put(e.getPlayer(), e.getMessage());
                            RadioAdmin.chatValues.put(e.getPlayer(), "setlink-4");
                            e.getPlayer().sendMessage(Main.color("modules.selectedSection").replace("%section%", e.getMessage()));
                            // With target 4 the next message is the section's link. With target 5,
                            // the section's radios are listed for picking.
                            if (stepsRequired.get(e.getPlayer()) == 4) {
                                e.getPlayer().sendMessage(Main.color("modules.typeSectionLink"));
                            }
                            if (stepsRequired.get(e.getPlayer()) == 5) {
                                e.getPlayer().sendMessage(Main.color("modules.typeRadioName"));
                                e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                            }
                        } else {
                            // An unknown section keeps the step at 3 and lists the valid sections.
                            e.getPlayer().sendMessage(Main.color("modules.sectionNotExist").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
                // Step 4 serves both targets: a section target writes the link, and a radio target
                // picks the radio.
                if (step == 4) {
                    if (stepsRequired.get(e.getPlayer()) == 4) {
                        // Links must be one word. A message with spaces keeps the step at 4 and
                        // sends the noSpaces notice.
                        if (m.length == 1) {
                            if (m[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            }
                            // The section link is stored under the leaf radioLink at section
                            // level; for example, en and rock give en.rock.radioLink. The file is
                            // saved right after.
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radioLink", e.getMessage());
                            FileManager.saveRadios();
                            e.getPlayer().sendMessage(Main.color("modules.setSectionLink").replace("%section%", selectedSection.get(e.getPlayer())).replace("%link%", e.getMessage()));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                    // This check is separate from the one above. For target 4 it is false, so a
                    // rejected multi-word link produces only one notice.
                    if (stepsRequired.get(e.getPlayer()) > 4) {
                        if (m.length == 1) {
                            if (m[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            } else if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + e.getMessage())) {
                                RadioAdmin.chatValues.put(e.getPlayer(), "setlink-5");
                                e.getPlayer().sendMessage(Main.color("modules.selectedRadio").replace("%radio%", e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.typeRadioLink"));
                                selectedRadio.put(e.getPlayer(), e.getMessage());
                            } else {
                                // An unknown radio keeps the step at 4 and lists the existing
                                // radios of the section.
                                e.getPlayer().sendMessage(Main.color("modules.radioNotExist").replace("%radio%", e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                            }
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                }
                // Step 5 is set here only after a radio was picked, so the message is that radio's
                // link.
                if (step == 5) {
                    // The radio link must also be a single word. A longer message keeps the wizard
                    // at step 5.
                    if (m.length == 1) {
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedRadio.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        }
                        // For example, en, rock and radio one give the key
                        // en.rock.radios.one.radioLink.
                        FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".radioLink", e.getMessage());
                        FileManager.saveRadios();
                        e.getPlayer().sendMessage(Main.color("modules.setRadioLink").replace("%radio%", selectedRadio.get(e.getPlayer())).replace("%link%", e.getMessage()));
                        // All maps and the chat entry are cleared, so the player's next line is
                        // ordinary chat again.
                        RadioAdmin.chatValues.remove(e.getPlayer());
                        selectedRadio.remove(e.getPlayer());
                        selectedSection.remove(e.getPlayer());
                        selectedLanguage.remove(e.getPlayer());
                        stepsRequired.remove(e.getPlayer());
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
            }
        }
    }

}
