/*
 * Runs a chat-driven wizard in several steps that lets an admin set an integer material data value
 * on a language, a section or a single radio in the radios configuration. A player is in the flow
 * while RadioAdmin.chatValues maps them to a "setdata-<step>" value. Each chat line they send is
 * intercepted, cancelled and read according to that step. Step 1 picks the target kind and step 2
 * the language. Step 3 takes the language value or a section, step 4 the section value or a radio,
 * and step 5 the radio value. Progress between messages is kept in the static per-player maps,
 * which every exit or final write clears before returning.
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
 * Receives chat events only once registered as a Bukkit listener; its maps are static, so all
 * instances share the same per-player state.
 */
public class SetMaterialDataModule implements Listener {

    /**
     * Returns true only when the whole string parses as a signed 32-bit decimal int: "7" and "-3"
     * pass, while "7.5", "abc", "" and "3000000000" (overflow) fail. Callers then call
     * Integer.parseInt again, which succeeds for exactly the same inputs.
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
     * Target kind chosen at step 1, stored as the number of the step at which the value is finally
     * typed: 3 for a language, 4 for a section, 5 for a radio. Steps 3 and 4 compare against it,
     * so it must be present from step 2 onward or the auto-unboxing comparisons throw.
     */
    public static ConcurrentHashMap<Player, Integer> stepsRequired = new ConcurrentHashMap<>();
    /**
     * Language key chosen at step 2; it is the first segment of every configuration path read or
     * written later.
     */
    public static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    /**
     * Section chosen at step 3, used only in the section and radio flows, and always nested under
     * the chosen language.
     */
    public static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();
    /**
     * Radio chosen at step 4 in the radio flow; read only at step 5.
     */
    public static ConcurrentHashMap<Player, String> selectedRadio = new ConcurrentHashMap<>();

    /**
     * The step blocks below are separate ifs, not else-ifs, but all of them test the step read
     * once at the start. Moving chatValues forward inside one block therefore never runs the next
     * block in the same event; the new step applies to the player's next message.
     */
    @EventHandler
    public void onMaterialDataSetting(AsyncPlayerChatEvent e) { // chatValues : setdata-<step>
        // Players without a pending chatValues entry chat normally and skip everything below.
        if(RadioAdmin.chatValues.containsKey(e.getPlayer())) {
            // Splitting on single spaces lets each step reject input of more than one word with
            // the noSpaces message; "my radio", for example, yields two parts.
            String[] m = e.getMessage().split(" ");
            // The stored value has the form "<module>-<step>": "setdata-3" splits into "setdata"
            // and "3", giving step 3.
            String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(ss[1]);
            // Cancelling before the module prefix is checked keeps the player's input out of
            // public chat for any chatValues conversation, not only this one.
            e.setCancelled(true);
            // Only the "setdata" prefix is handled here; any other prefix leaves the message
            // cancelled and otherwise untouched.
            if(ss[0].equalsIgnoreCase("setdata")) {

                // Step 1: the player names the kind of target to edit. An exit here only has to
                // clear chatValues, because no other map has an entry yet.
                if(step == 1) {
                    if(m.length == 1) {
                        // step 1: selected method
                        if(m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        } else if(e.getMessage().equalsIgnoreCase("language")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionLanguage"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            // Language flow: the value is typed at step 3, straight after the
                            // language name.
                            stepsRequired.put(e.getPlayer(), 3);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setdata-2");
                        } else if(e.getMessage().equalsIgnoreCase("section")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionSection"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            // Section flow: language, then section, then the value at step 4.
                            stepsRequired.put(e.getPlayer(), 4);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setdata-2");
                        } else if(e.getMessage().equalsIgnoreCase("radio")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionRadio"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            // Radio flow: language, section, radio, then the value at step 5.
                            stepsRequired.put(e.getPlayer(), 5);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setdata-2");
                        } else {
                            // An unknown option changes no state, so the player stays at step 1
                            // and can type again.
                            e.getPlayer().sendMessage(Main.color("modules.allOptionsInputInvalid"));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }



                // Step 2 is shared by all three flows; an exit clears chatValues and
                // stepsRequired, the only entries set so far.
                if(step == 2) {
                    // here we have language name, for setting language, section and radio material data
                    if(m.length == 1) {
                        if(m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        } else {
                            // A language counts as existing when the typed word is a top-level key
                            // of the radios configuration. Otherwise the player stays at step 2
                            // and is shown the known languages.
                            if(FileManager.getRadios().contains(e.getMessage())) {
                                e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%", e.getMessage()));
                                selectedLanguage.put(e.getPlayer(), e.getMessage());
                                RadioAdmin.chatValues.put(e.getPlayer(), "setdata-3");

                                // In the language flow the next input is the number itself. In the
                                // section and radio flows the next input is a section name, so the
                                // sections of the chosen language are listed.
                                if(stepsRequired.get(e.getPlayer()) == 3) { // stepsRequired is 3, 4 or 5 depending on the chosen option
                                    e.getPlayer().sendMessage(Main.color("modules.typeMaterialData"));
                                } else {
                                    e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                                    e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                                }
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                            }
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }

                // Step 3 serves two flows, split on stepsRequired: exactly 3 means the message is
                // the language's material data, and above 3 means it is a section name.
                if(step == 3) {
                if (stepsRequired.get(e.getPlayer()) == 3) {
                        // you typed the material data for the selected language
                        if(m.length == 1) {
                            if(m[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            } else {
                                // A non-integer leaves every map unchanged, so the player stays at
                                // step 3 and can retry.
                                if (isStringInt(e.getMessage())) {
                                    // Writes "<language>.languageMaterialData": language "en" with
                                    // input "4" sets en.languageMaterialData to 4. saveRadios then
                                    // persists it before the state is cleared.
                                    FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + ".languageMaterialData", Integer.parseInt(e.getMessage()));
                                    FileManager.saveRadios();
                                    e.getPlayer().sendMessage(Main.color("modules.setLanguageMaterialData").replace("%language%", selectedLanguage.get(e.getPlayer())).replace("%data%", e.getMessage()));
                                    // Removing the chatValues entry ends the wizard, so the
                                    // player's next message is no longer intercepted.
                                    RadioAdmin.chatValues.remove(e.getPlayer());
                                    selectedLanguage.remove(e.getPlayer());
                                    stepsRequired.remove(e.getPlayer());
                                    return;
                                } else {
                                    e.getPlayer().sendMessage(Main.color("modules.numberInputInvalid"));
                                }
                            }
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }

                    // A successful language write returns before this point. After an invalid
                    // number stepsRequired is still 3, so this block is skipped as well.
                    if (stepsRequired.get(e.getPlayer()) > 3) {
                        // here we've selected a section and we have to check if it exists
                        if(m.length == 1) {
                            if(m[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            } else {
                        // A section exists when "<language>.<section>" is a key, such as
                        // "en.rock". If not, the player stays at step 3 and sees the section list
                        // again.
                        if(FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
                            selectedSection.put(e.getPlayer(), e.getMessage());
                            RadioAdmin.chatValues.put(e.getPlayer(), "setdata-4");
                            e.getPlayer().sendMessage(Main.color("modules.selectedSection").replace("%section%", e.getMessage()));

                            // The section flow asks for the number next; the radio flow lists the
                            // radios under the chosen language and section.
                            if (stepsRequired.get(e.getPlayer()) == 4) {
                                e.getPlayer().sendMessage(Main.color("modules.typeMaterialData"));
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.typeRadioName"));
                                e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                            }
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.sectionNotExist").replace("%section%", e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                            }}
                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                }


                    // Step 4 mirrors step 3 one level deeper: stepsRequired 4 takes the section's
                    // value, and 5 takes a radio name.
                    if (step == 4) {
                        if (stepsRequired.get(e.getPlayer()) == 4) {
                            // you typed the material data for the selected section
                            if(m.length == 1) {
                                if(m[0].equalsIgnoreCase("exit")) {
                                    e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                    RadioAdmin.chatValues.remove(e.getPlayer());
                                    selectedLanguage.remove(e.getPlayer());
                                    selectedSection.remove(e.getPlayer());
                                    stepsRequired.remove(e.getPlayer());
                                    return;
                                } else {
                                    if (isStringInt(e.getMessage())) {
                                        // Writes "<language>.<section>.sectionMaterialData", such
                                        // as en.rock.sectionMaterialData, then saves the file.
                                        FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".sectionMaterialData", Integer.parseInt(e.getMessage()));
                                        FileManager.saveRadios();
                                        e.getPlayer().sendMessage(Main.color("modules.setSectionMaterialData").replace("%section%", selectedSection.get(e.getPlayer())).replace("%data%", e.getMessage()));
                                        RadioAdmin.chatValues.remove(e.getPlayer());
                                        selectedLanguage.remove(e.getPlayer());
                                        selectedSection.remove(e.getPlayer());
                                        stepsRequired.remove(e.getPlayer());
                                        return;
                                    } else {
                                        e.getPlayer().sendMessage(Main.color("modules.numberInputInvalid"));
                                    }
                                }
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                            }
                        }

                        // Only the radio flow reaches here. Radios are looked up under the
                        // section's "radios" child key, not directly under the section.
                        if(stepsRequired.get(e.getPlayer()) > 4) {
                            // here we've selected a radio (user is typing its radio name) and we have to check if it exists
                            if(m.length == 1) {
                                if (m[0].equalsIgnoreCase("exit")) {
                                    e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                    RadioAdmin.chatValues.remove(e.getPlayer());
                                    selectedSection.remove(e.getPlayer());
                                    selectedLanguage.remove(e.getPlayer());
                                    stepsRequired.remove(e.getPlayer());
                                    return;
                                } else {
                                    // Radio "r1" in language "en" and section "rock", for example,
                                    // must exist at "en.rock.radios.r1"; otherwise the player
                                    // stays at step 4.
                                    if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + e.getMessage())) {
                                        // The radio name is stored after the step advances, but
                                        // within this same event, so it is in place before step 5
                                        // handles the next message.
                                        RadioAdmin.chatValues.put(e.getPlayer(), "setdata-5");
                                        e.getPlayer().sendMessage(Main.color("modules.selectedRadio").replace("%radio%", e.getMessage()));
                                        e.getPlayer().sendMessage(Main.color("modules.typeMaterialData"));
                                        selectedRadio.put(e.getPlayer(), e.getMessage());
                                    } else {
                                        e.getPlayer().sendMessage(Main.color("modules.radioNotExist").replace("%radio%", e.getMessage()));
                                        e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                                    }
                                }
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                            }
                        }

                    }

                // Only the radio flow reaches step 5, so it no longer checks stepsRequired and
                // relies on the language, section and radio all being stored.
                if(step == 5) {
                    // you typed the material data for the selected radio (now we have the selected language, section and radio)
                    if(m.length == 1) {
                        if (m[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedRadio.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                            return;
                        } else {
                            if (isStringInt(e.getMessage())) {
                                // Input "2" for en/rock/r1 sets
                                // en.rock.radios.r1.radioMaterialData to 2, and saveRadios writes
                                // it out.
                                FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".radioMaterialData", Integer.parseInt(e.getMessage()));
                                FileManager.saveRadios();
                                e.getPlayer().sendMessage(Main.color("modules.setRadioMaterialData").replace("%radio%", selectedRadio.get(e.getPlayer())).replace("%data%", e.getMessage()));
                                // chatValues and all four maps are cleared here, leaving no state
                                // behind for this player.
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedRadio.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                return;
                            } else {
                                e.getPlayer().sendMessage(Main.color("modules.numberInputInvalid"));
                            }
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }
            }
        }
    }
}
