/*
 * Runs a chat-driven wizard that lets an admin set the display name of a language, a section or a
 * radio in the radios file. The listener acts only while RadioAdmin.chatValues holds the player's
 * entry in the form "setdisplayname-<step>". Each chat line is swallowed and handled for the
 * current step. The handler then either advances the entry and prompts for the next input, or
 * writes the value, saves, and clears the player's state. The four static maps carry the chosen
 * target and the picked names from one message to the next, keyed by Player. Typing exit at any of
 * the five steps ends the wizard and removes what had been collected so far.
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
 * Has no instance fields. All per-player progress lives in the static maps, so every instance of
 * this listener sees the same wizard state.
 */
public class SetDisplayNameModule implements Listener {

    /**
     * Holds the chosen target per player, with the values listed below. It decides whether steps 3
     * and 4 write a value or ask for the next level's name. For example, 5 passes through both of
     * those steps and writes only at step 5.
     */
    public static ConcurrentHashMap<Player, Integer> stepsRequired = new ConcurrentHashMap<>();
    /**
     * Holds the language key typed at step 2. It is the first segment of every path that is
     * checked or written later.
     */
    public static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    /**
     * Holds the section key typed at step 3. It is filled only for section and radio targets.
     */
    public static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();
    /**
     * Holds the radio key typed at step 4. It is filled only when stepsRequired is 5.
     */
    public static ConcurrentHashMap<Player, String> selectedRadio = new ConcurrentHashMap<>();

    // stepsRequired: 3 = language display name, 4 = section display name, 5 = radio display name

    @EventHandler
    public void onDisplayNameSetting(AsyncPlayerChatEvent e) {
        // Only players with a pending admin chat entry are handled here. Everyone else's chat
        // passes through untouched.
        if (RadioAdmin.chatValues.containsKey(e.getPlayer())) {
            // Splits the message into words. They are used to reject multi-word names and to spot
            // exit, while display names are taken from the whole message.
            String[] m = e.getMessage().split(" ");
            // The entry has the form "<module>-<step>". For example, "setdisplayname-3" gives
            // ss[0] "setdisplayname" and step 3. An entry without a dash throws
            // ArrayIndexOutOfBoundsException, and a non-numeric step throws NumberFormatException.
            String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(ss[1]);
            // Cancelled before the module name is checked, so the line stays out of public chat
            // even when the entry belongs to another admin module.
            e.setCancelled(true);
            if (ss[0].equalsIgnoreCase("setdisplayname")) {
                // Step 1 chooses the kind of target. Every choice asks for a language next,
                // because each stored path starts with a language key.
                if (step == 1) {
                    if (m.length == 1) {
                        // Exiting here only needs to drop the chat entry, because no other map has
                        // been filled yet.
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        } else if (e.getMessage().equalsIgnoreCase("language")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionLanguage"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            // 3 makes the language itself the target, so its display name is asked
                            // for straight after the language is chosen.
                            stepsRequired.put(e.getPlayer(), 3);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setdisplayname-2");
                            return;
                        } else if (e.getMessage().equalsIgnoreCase("section")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionSection"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 4);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setdisplayname-2");
                            return;
                        } else if (e.getMessage().equalsIgnoreCase("radio")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionRadio"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 5);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setdisplayname-2");
                            return;
                        } else {
                            // Any other single word leaves the step at 1, so the admin can simply
                            // type a valid option.
                            e.getPlayer().sendMessage(Main.color("modules.allOptionsInputInvalid"));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
                // Step 2 takes the language name, which must be a single word.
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
                            RadioAdmin.chatValues.put(e.getPlayer(), "setdisplayname-3");
                            // For a language target the next message is the display name itself.
                            // For section and radio targets, the sections of the chosen language
                            // are listed instead.
                            if (stepsRequired.get(e.getPlayer()) == 3) {
                                e.getPlayer().sendMessage(Main.color("modules.typeLanguageDisplayName"));
                                return;
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                                e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(e.getMessage())));
                                return;
                            }
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
                // Step 3 either stores the language display name or, for targets 4 and 5, takes
                // the section name.
                if (step == 3) {
                    if (stepsRequired.get(e.getPlayer()) == 3) {
                        // Only the first word is tested, so a message such as "exit now" cancels
                        // the wizard instead of being saved. Any other message, spaces included,
                        // becomes the display name.
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        }
                        // The value is written at "<language>.languageDisplayName"; for example,
                        // language en with input "English Radio" sets en.languageDisplayName. The
                        // file is then saved at once.
                        FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + ".languageDisplayName", e.getMessage());
                        FileManager.saveRadios();
                        e.getPlayer().sendMessage(Main.color("modules.setLanguageDisplayName").replace("%language%", selectedLanguage.get(e.getPlayer())).replace("%displayName%", e.getMessage()));
                        // Every per-player entry is cleared after the write, so the player's next
                        // line is ordinary chat again.
                        RadioAdmin.chatValues.remove(e.getPlayer());
                        selectedLanguage.remove(e.getPlayer());
                        stepsRequired.remove(e.getPlayer());
                        return;
                    } else {
                        // Targets 4 and 5 both pass through here to pick a section under the
                        // chosen language.
                        if (stepsRequired.get(e.getPlayer()) > 3) {
                            if (m.length == 1) {
                                if (m[0].equalsIgnoreCase("exit")) {
                                    e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                    RadioAdmin.chatValues.remove(e.getPlayer());
                                    selectedLanguage.remove(e.getPlayer());
                                    stepsRequired.remove(e.getPlayer());
                                    return;
                                } else if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
                                    selectedSection.put(e.getPlayer(), e.getMessage());
                                    RadioAdmin.chatValues.put(e.getPlayer(), "setdisplayname-4");
                                    e.getPlayer().sendMessage(Main.color("modules.selectedSection").replace("%section%", e.getMessage()));
                                    // A section target stops here and asks for its display name. A
                                    // radio target goes on to list that section's radios.
                                    if (stepsRequired.get(e.getPlayer()) == 4) {
                                        e.getPlayer().sendMessage(Main.color("modules.typeSectionDisplayName"));
                                    } else {
                                        e.getPlayer().sendMessage(Main.color("modules.typeRadioName"));
                                        e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                                    }
                                    return;
                                } else {
                                    // An unknown section keeps the step at 3 and lists the valid
                                    // sections of the chosen language.
                                    e.getPlayer().sendMessage(Main.color("modules.sectionNotExist").replace("%section%", e.getMessage()));
                                    e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                                }
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                            }
                        }
                    }
                }
                // Step 4 stores the section display name or, for a radio target, takes the radio
                // name.
                if (step == 4) {
                    if (stepsRequired.get(e.getPlayer()) == 4) {
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        }
                        // For example, language en and section rock give the key
                        // en.rock.sectionDisplayName. The whole message, spaces included, is
                        // stored.
                        FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".sectionDisplayName", e.getMessage());
                        FileManager.saveRadios();
                        e.getPlayer().sendMessage(Main.color("modules.setSectionDisplayName").replace("%section%", selectedSection.get(e.getPlayer())).replace("%displayName%", e.getMessage()));
                        RadioAdmin.chatValues.remove(e.getPlayer());
                        selectedLanguage.remove(e.getPlayer());
                        selectedSection.remove(e.getPlayer());
                        stepsRequired.remove(e.getPlayer());
                        return;
                    } else {
                        if (stepsRequired.get(e.getPlayer()) > 4) {
                            if (m.length == 1) {
                                if (m[0].equalsIgnoreCase("exit")) {
                                    e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                    RadioAdmin.chatValues.remove(e.getPlayer());
                                    selectedLanguage.remove(e.getPlayer());
                                    selectedSection.remove(e.getPlayer());
                                    stepsRequired.remove(e.getPlayer());
                                    return;
                                } else if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + e.getMessage())) {
                                    RadioAdmin.chatValues.put(e.getPlayer(), "setdisplayname-5");
                                    e.getPlayer().sendMessage(Main.color("modules.selectedRadio").replace("%radio%", e.getMessage()));
                                    e.getPlayer().sendMessage(Main.color("modules.typeRadioDisplayName"));
                                    selectedRadio.put(e.getPlayer(), e.getMessage());
                                    return;
                                } else {
                                    // An unknown radio keeps the step at 4 and only lists the
                                    // existing radios of the section.
                                    e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                                }
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                            }
                        }
                    }
                }
                // In this listener, step 5 is set only after a radio has been picked, so the
                // message is that radio's display name unless it starts with exit.
                if (step == 5) {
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
                    // en.rock.radios.one.radioDisplayName.
                    FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".radioDisplayName", e.getMessage());
                    FileManager.saveRadios();
                    e.getPlayer().sendMessage(Main.color("modules.setRadioDisplayName").replace("%radio%", selectedRadio.get(e.getPlayer())).replace("%displayName%", e.getMessage()));
                    // All four maps and the chat entry are cleared, so a later run starts from
                    // empty state.
                    RadioAdmin.chatValues.remove(e.getPlayer());
                    selectedRadio.remove(e.getPlayer());
                    selectedSection.remove(e.getPlayer());
                    selectedLanguage.remove(e.getPlayer());
                    stepsRequired.remove(e.getPlayer());
                    return;
                }
            }
        }
    }

}
