/*
 * Walks an admin through a chat-driven wizard that stores a material name for a language, section
 * or radio entry in the radios file. Each chat message from a player listed in
 * RadioAdmin.chatValues is cancelled and routed by the "setmaterial-N" step stored there. The
 * stepsRequired value fixed at step 1 (3, 4 or 5) decides how many steps run before the write. The
 * other maps hold the choices made so far, and every exit or finished write removes the player's
 * entries.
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
 * Registered as a Bukkit listener, it only reacts to players whose chatValues entry was set
 * elsewhere to start this wizard.
 */
public class SetMaterialItemModule implements Listener {

    /**
     * Target step per player: 3 writes languageMaterialItem, 4 writes sectionMaterialItem, 5
     * writes radioMaterialItem.
     */
    public static ConcurrentHashMap<Player, Integer> stepsRequired = new ConcurrentHashMap<>();
    /**
     * Language chosen at step 2, used as the first part of every config path built later.
     */
    public static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    /**
     * Section chosen at step 3, read only on the section and radio paths.
     */
    public static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();
    /**
     * Radio chosen at step 4, read only by step 5.
     */
    public static ConcurrentHashMap<Player, String> selectedRadio = new ConcurrentHashMap<>();

    /**
     * AsyncPlayerChatEvent is usually fired off the main server thread, and the shared maps are
     * ConcurrentHashMaps.
     */
    @EventHandler
    public void onMaterialItemSetting(AsyncPlayerChatEvent e) {
        if (RadioAdmin.chatValues.containsKey(e.getPlayer())) {
            // Splitting on spaces lets each step reject multi-word input by checking that exactly
            // one piece came out.
            String[] m = e.getMessage().split(" ");
            // The stored state looks like "setmaterial-3", so ss[0] is the module name and ss[1]
            // the step number.
            String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            // The step is read once here, so a block that moves the player to the next step does
            // not run that step on the same message.
            int step = Integer.valueOf(ss[1]);
            // The message is cancelled before the module name is checked, so any player with a
            // chatValues entry has their chat hidden here.
            e.setCancelled(true);

            if (ss[0].equalsIgnoreCase("setmaterial")) {
                // Step 1 picks the target. All three options ask for a language next and move to
                // step 2; only the stored stepsRequired differs.
                if (step == 1) {
                    if (m.length == 1) {
                        // Only chatValues is cleared, because no other map has an entry for this
                        // player yet.
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        }
                        if (e.getMessage().equalsIgnoreCase("language")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionLanguage"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            // For example, typing "language" stores 3, so the wizard finishes at
                            // step 3 after a language and a material name.
                            stepsRequired.put(e.getPlayer(), 3);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setmaterial-2");
                            return;
                        }
                        if (e.getMessage().equalsIgnoreCase("section")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionSection"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 4);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setmaterial-2");
                            return;
                        }
                        if (e.getMessage().equalsIgnoreCase("radio")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionRadio"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 5);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setmaterial-2");
                            return;
                        }
                        // Any other single word keeps the player on step 1 so they can try again.
                        e.getPlayer().sendMessage(Main.color("modules.allOptionsInputInvalid"));
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }

                // Step 2 accepts a language, meaning any top-level path the radios config contains
                // under that name.
                if (step == 2) {
                    if (m.length == 1) {
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        }
                        if (FileManager.getRadios().contains(e.getMessage())) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%", e.getMessage()));
                            selectedLanguage.put(e.getPlayer(), e.getMessage());
                            RadioAdmin.chatValues.put(e.getPlayer(), "setmaterial-3");
                            // The language path ends here by asking for the material. The section
                            // and radio paths instead ask for a section and list those under the
                            // chosen language.
                            if (stepsRequired.get(e.getPlayer()) == 3) {
                                e.getPlayer().sendMessage(Main.color("modules.typeMaterialName"));
                                return;
                            }
                            e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                            return;
                        }
                        e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                        e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }

                if (step == 3) {
                    // The language path does not check the word count, so the whole message,
                    // spaces included, becomes the stored material. A first word of "exit" still
                    // cancels.
                    if (stepsRequired.get(e.getPlayer()) == 3) {
                        // language selected and set material of language item
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        }
                        // A language "en" and material "STONE" set en.languageMaterialItem to
                        // "STONE". The file is saved at once so the change persists.
                        FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + ".languageMaterialItem", e.getMessage());
                        FileManager.saveRadios();
                        e.getPlayer().sendMessage(Main.color("modules.setLanguageMaterialName").replace("%language%", selectedLanguage.get(e.getPlayer())).replace("%name%", e.getMessage()));
                        // All per-player state is removed so the next chat message is handled as
                        // normal chat.
                        RadioAdmin.chatValues.remove(e.getPlayer());
                        selectedLanguage.remove(e.getPlayer());
                        stepsRequired.remove(e.getPlayer());
                        return;
                    }

                    // Values above 3 mean the section or radio path, so a section is chosen here
                    // and stored in selectedSection.
                    if (stepsRequired.get(e.getPlayer()) > 3) {
                        // selecting section
                        if (m.length == 1) {
                            if (m[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            }
                            // A section is valid only if the path "<language>.<section>" exists in
                            // the radios config.
                            if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
                                selectedSection.put(e.getPlayer(), e.getMessage());
                                RadioAdmin.chatValues.put(e.getPlayer(), "setmaterial-4");
                                e.getPlayer().sendMessage(Main.color("modules.selectedSection").replace("%section%", e.getMessage()));
                                // With 4 the section itself is the target. Otherwise (5) the
                                // radios under this section are listed for step 4.
                                if (stepsRequired.get(e.getPlayer()) == 4) {
                                    e.getPlayer().sendMessage(Main.color("modules.typeMaterialName"));
                                } else {
                                    // radio option: ask for the radio name next
                                    e.getPlayer().sendMessage(Main.color("modules.typeRadioName"));
                                    e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                                }
                                return;
                            }
                            e.getPlayer().sendMessage(Main.color("modules.sectionNotExist").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                }

                // Step 4 either writes the section material or selects a radio, depending on
                // stepsRequired.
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
                        // A language "en", section "pop" and material "NOTE_BLOCK" write
                        // en.pop.sectionMaterialItem.
                        FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".sectionMaterialItem", e.getMessage());
                        FileManager.saveRadios();
                        e.getPlayer().sendMessage(Main.color("modules.setSectionMaterialName").replace("%section%", selectedSection.get(e.getPlayer())).replace("%name%", e.getMessage()));
                        RadioAdmin.chatValues.remove(e.getPlayer());
                        selectedLanguage.remove(e.getPlayer());
                        selectedSection.remove(e.getPlayer());
                        stepsRequired.remove(e.getPlayer());
                        return;
                    }

                    // Only the radio path (5) gets here. The radio must exist under
                    // "<language>.<section>.radios.<name>".
                    if (stepsRequired.get(e.getPlayer()) > 4) {
                        // selecting radio
                        if (m.length == 1){
                            if (m[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            }
                            // selectedRadio is stored after the state moves to step 5, and both
                            // happen before step 5 can read it.
                            if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + e.getMessage())) {
                                RadioAdmin.chatValues.put(e.getPlayer(), "setmaterial-5");
                                e.getPlayer().sendMessage(Main.color("modules.selectedRadio").replace("%radio%", e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.typeMaterialName"));
                                selectedRadio.put(e.getPlayer(), e.getMessage());
                                return;
                            }

                            e.getPlayer().sendMessage(Main.color("modules.radioNotExist").replace("%radio%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                }

                // No stepsRequired check is needed, since only the radio branch of step 4 sets
                // "setmaterial-5".
                if (step == 5) {
                    // As on the other write steps, only the first word is compared, so "exit"
                    // followed by more words also cancels.
                    if (m[0].equalsIgnoreCase("exit")) {
                        e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                        RadioAdmin.chatValues.remove(e.getPlayer());
                        selectedRadio.remove(e.getPlayer());
                        selectedSection.remove(e.getPlayer());
                        selectedLanguage.remove(e.getPlayer());
                        stepsRequired.remove(e.getPlayer());
                        return;
                    }
                    // A radio "hits" under "en" and "pop" with material "JUKEBOX" sets
                    // en.pop.radios.hits.radioMaterialItem to "JUKEBOX".
                    FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".radioMaterialItem", e.getMessage());
                    FileManager.saveRadios();
                    e.getPlayer().sendMessage(Main.color("modules.setRadioMaterialName").replace("%radio%", selectedRadio.get(e.getPlayer())).replace("%name%", e.getMessage()));
                    // Clearing all five maps ends the wizard. The player can only come back to it
                    // through a new chatValues entry.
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
