/*
 * Runs a chat-driven wizard that writes a material amount into the radios configuration at one of
 * three levels: a language, a section inside a language, or a radio inside a section.
 * RadioAdmin.chatValues holds each player's active wizard and step as "name-step". The listener
 * reads that entry on each chat message, hides the message, and then either moves to the next step
 * or repeats the current one. The level picked at step 1 is stored in stepsRequired, and each
 * accepted name goes into one of the selected maps, where it becomes part of the config path.
 * Typing "exit" or finishing a save removes the player's entries again.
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
 * As a Bukkit listener it keeps no instance state. All per-player progress lives in the static
 * maps below and in RadioAdmin.chatValues, so every instance sees the same wizard state.
 */
public class SetMaterialAmountModule implements Listener {

    /**
     * Reports whether the whole string parses as a base-10 int, so the amount steps can call
     * Integer.parseInt again without a NumberFormatException. For example, "12" and "-3" pass,
     * while "1.5", "" and "3000000000" (above Integer.MAX_VALUE) fail.
     */
    public boolean isStringInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
    /**
     * Holds, per player, the step at which the number is asked: 3 for a language, 4 for a section,
     * 5 for a radio. It is set at step 1 and read at steps 2 to 4 to decide whether to ask for the
     * amount or for the next name.
     */
    public static ConcurrentHashMap<Player, Integer> stepsRequired = new ConcurrentHashMap<>();
    /**
     * Holds the language name accepted at step 2. It becomes the first segment of every path
     * written by this wizard.
     */
    public static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    /**
     * Holds the section name accepted at step 3. It is filled only when stepsRequired is 4 or 5.
     */
    public static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();
    /**
     * Holds the radio name accepted at step 4. It is filled only when stepsRequired is 5.
     */
    public static ConcurrentHashMap<Player, String> selectedRadio = new ConcurrentHashMap<>();

    /**
     * AsyncPlayerChatEvent may fire off the main server thread, which is why the shared per-player
     * maps are ConcurrentHashMap instances.
     */
    @EventHandler
    public void onMaterialAmountSetting(AsyncPlayerChatEvent e) {
        // Only players with an active wizard entry are handled here; everyone else chats normally.
        if (RadioAdmin.chatValues.containsKey(e.getPlayer())) {
            // The message is split on single spaces, and every step rejects input that yields more
            // than one word with noSpaces. Names and numbers must therefore be single tokens.
            String[] words = e.getMessage().split(" ");
            // The stored value "setamount-3" splits into "setamount" and "3", which gives step 3.
            String[] chatParts = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(chatParts[1]);
            // The message is cancelled before the module name is checked, so a player in any chat
            // wizard has the message hidden from public chat, including wizards of other modules.
            e.setCancelled(true);
            // The step blocks below are separate ifs, but step is read once per message, so only
            // one of them runs for any message.
            if (chatParts[0].equalsIgnoreCase("setamount")) {
                // Step 1: the player picks which level to edit.
                if (step == 1) {
                    if (words.length == 1) {
                        if (words[0].equalsIgnoreCase("exit")) {
                            // At this point only chatValues has been set, so it is the only entry
                            // that needs removing.
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        }
                        // Each option records where the number will be asked and moves to step 2.
                        // All three options first ask for a language name.
                        if (e.getMessage().equalsIgnoreCase("language")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionLanguage"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 3);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setamount-2");
                            return;
                        }
                        if (e.getMessage().equalsIgnoreCase("section")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionSection"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 4);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setamount-2");
                            return;
                        }
                        if (e.getMessage().equalsIgnoreCase("radio")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionRadio"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 5);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setamount-2");
                            return;
                        }
                        // Any other single word keeps the player at step 1 so they can try again.
                        e.getPlayer().sendMessage(Main.color("modules.allOptionsInputInvalid"));
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
                // Step 2: the typed language must exist as a top-level key in the radios
                // configuration.
                if (step == 2) {
                    if (words.length == 1) {
                        if (words[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        }
                        if (FileManager.getRadios().contains(e.getMessage())) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%", e.getMessage()));
                            selectedLanguage.put(e.getPlayer(), e.getMessage());
                            RadioAdmin.chatValues.put(e.getPlayer(), "setamount-3");
                            // For the language level the number comes next, at step 3. The other
                            // levels ask at step 3 for a section and list the sections of the
                            // chosen language.
                            if (stepsRequired.get(e.getPlayer()) == 3) {
                                e.getPlayer().sendMessage(Main.color("modules.typeMaterialAmount"));
                                return;
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                                e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                            }
                            return;
                        } else {
                            // An unknown name keeps the player at step 2 and shows the language
                            // list again.
                            e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
                // Step 3 does one of two things, depending on stepsRequired: it reads the language
                // amount (3) or it chooses a section (4 or 5).
                if (step == 3) {
                    if (stepsRequired.get(e.getPlayer()) == 3) {
                        if (words.length == 1) {
                            if (words[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            }
                            if (isStringInt(e.getMessage())) {
                                // For language "english" and input "16", this stores 16 under
                                // english.languageMaterialAmount and saves the file before
                                // confirming.
                                FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + ".languageMaterialAmount", Integer.parseInt(e.getMessage()));
                                FileManager.saveRadios();
                                e.getPlayer().sendMessage(Main.color("modules.setLanguageMaterialAmount").replace("%language%", selectedLanguage.get(e.getPlayer())).replace("%amount%", e.getMessage()));
                                // After the save, all of this player's wizard entries are dropped,
                                // so their next chat message is public again.
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            } else {
                                // An invalid number keeps the player at step 3 with the language
                                // still selected.
                                e.getPlayer().sendMessage(Main.color("modules.numberInputInvalid"));
                            }
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                    // This branch is reached only for the section and radio levels; when
                    // stepsRequired is 3, the block above has already handled the message.
                    if (stepsRequired.get(e.getPlayer()) > 3) {
                        if (words.length == 1) {
                            if (words[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            }
                            // A section is a child key of the language, so the check looks for
                            // "<language>.<section>".
                            if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
                                selectedSection.put(e.getPlayer(), e.getMessage());
                                RadioAdmin.chatValues.put(e.getPlayer(), "setamount-4");
                                e.getPlayer().sendMessage(Main.color("modules.selectedSection").replace("%section%", e.getMessage()));
                                // The section level asks for the number at step 4. The radio level
                                // instead lists the radios of the chosen section and asks for one
                                // of them.
                                if (stepsRequired.get(e.getPlayer()) == 4) {
                                    e.getPlayer().sendMessage(Main.color("modules.typeMaterialAmount"));
                                } else {
                                    e.getPlayer().sendMessage(Main.color("modules.typeRadioName"));
                                    e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                                }
                                return;
                            } else {
                                // An unknown section keeps the player at step 3 and shows that
                                // language's sections again.
                                e.getPlayer().sendMessage(Main.color("modules.sectionNotExist").replace("%section%", e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                            }
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                }
                // Step 4: reads the section amount (stepsRequired 4) or chooses a radio (5).
                if (step == 4) {
                    if (stepsRequired.get(e.getPlayer()) == 4) {
                        if (words.length == 1) {
                            if (words[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            }
                            if (isStringInt(e.getMessage())) {
                                // For language "english", section "pop" and input "8", this stores
                                // 8 under english.pop.sectionMaterialAmount.
                                FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".sectionMaterialAmount", Integer.parseInt(e.getMessage()));
                                FileManager.saveRadios();
                                e.getPlayer().sendMessage(Main.color("modules.setSectionMaterialAmount").replace("%section%", selectedSection.get(e.getPlayer())).replace("%amount%", e.getMessage()));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.numberInputInvalid"));
                            }
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                    // Radios sit under a "radios" child of the section, so the check looks for
                    // "<language>.<section>.radios.<radio>".
                    if (stepsRequired.get(e.getPlayer()) > 4) {
                        if (words.length == 1) {
                            if (words[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            }
                            if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + e.getMessage())) {
                                // Moves on to step 5, which only the radio level reaches.
                                RadioAdmin.chatValues.put(e.getPlayer(), "setamount-5");
                                e.getPlayer().sendMessage(Main.color("modules.selectedRadio").replace("%radio%", e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.typeMaterialAmount"));
                                selectedRadio.put(e.getPlayer(), e.getMessage());
                                return;
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.radioNotExist").replace("%radio%", e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                            }
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                }
                // Step 5 is reached only for the radio level, so the language, section and radio
                // are all selected when the amount is written.
                if (step == 5) {
                    if (words.length == 1) {
                        // Exit here clears all four maps, because every one of them has been
                        // filled by this step.
                        if (words[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedRadio.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        }
                        if (isStringInt(e.getMessage())) {
                            // The value lands under
                            // "<language>.<section>.radios.<radio>.radioMaterialAmount", next to
                            // the radio's other keys.
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".radioMaterialAmount", Integer.parseInt(e.getMessage()));
                            FileManager.saveRadios();
                            e.getPlayer().sendMessage(Main.color("modules.setRadioMaterialAmount").replace("%radio%", selectedRadio.get(e.getPlayer())).replace("%amount%", e.getMessage()));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedRadio.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        } else {
                            // A non-integer keeps the player at step 5 with all selections kept,
                            // so only the number has to be typed again.
                            e.getPlayer().sendMessage(Main.color("modules.numberInputInvalid"));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
            }
        }
    }
}
