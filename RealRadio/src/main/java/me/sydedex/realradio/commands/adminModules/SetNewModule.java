/*
 * Runs a chat-driven wizard that writes a boolean setNew flag into the radios configuration at one
 * of three depths: a whole language, one section of a language, or a single radio inside a
 * section. The player's position is kept as a "setnew-N" string in RadioAdmin.chatValues. Each
 * chat message from such a player is cancelled and handled by the block for step N, which
 * re-prompts, advances that string, or finishes. The static maps carry the depth chosen at step 1
 * and the names picked so far between messages, and every exit or successful save removes the
 * player's entries again. Writes go through FileManager.getRadios().set followed by
 * FileManager.saveRadios().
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
 * Must be registered as a Bukkit listener for onSetNewSetting to receive chat events.
 */
public class SetNewModule implements Listener {

    /**
     * Accepts only the words true and false in any letter case, so "True" and "FALSE" pass while
     * "yes", "1" or an empty string fail. Callers check this before Boolean.valueOf, which would
     * otherwise turn any typo into false and store it.
     */
    public boolean isBoolean(String value) {
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Target depth chosen at step 1, which is also the step at which the boolean is asked: 3 for a
     * language, 4 for a section, 5 for a radio. Steps 3 and 4 unbox this value, so it must be
     * present while chatValues reads setnew-3 or setnew-4. Concurrent maps are used because
     * AsyncPlayerChatEvent can be delivered off the main server thread.
     */
    public static ConcurrentHashMap<Player, Integer> stepsRequired = new ConcurrentHashMap<>();
    /**
     * Language key picked at step 2; it is the first segment of every config path written later.
     */
    public static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    /**
     * Section name picked at step 3, accepted only if it exists directly under the selected
     * language.
     */
    public static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();
    /**
     * Radio name picked at step 4, accepted only if it exists under the section's radios subtree.
     */
    public static ConcurrentHashMap<Player, String> selectedRadio = new ConcurrentHashMap<>();

    @EventHandler
    public void onSetNewSetting(AsyncPlayerChatEvent e) {
        // Only players with an active chat-module entry are handled; everyone else chats normally.
        if (RadioAdmin.chatValues.containsKey(e.getPlayer())) {

            String[] words = e.getMessage().split(" ");
            // The stored state has the form name-step, e.g. "setnew-3" splits into "setnew" and
            // "3". A value without a dash or with a non-numeric second part would throw here.
            String[] parts = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(parts[1]);
            // Cancelling happens before the module name is checked, so the message is kept out of
            // public chat for a player in any chat module, not only this one.
            e.setCancelled(true);

            if (parts[0].equalsIgnoreCase("setnew")) {
                // The step blocks are separate ifs, but step is read once before them, so one
                // message is handled by only one block even when that block advances chatValues.
                if (step == 1) {
                    // Split on single spaces: an answer with an inner space yields more than one
                    // word and is refused with the noSpaces message.
                    if (words.length == 1) {

                        // Exiting at step 1 clears only chatValues because no other map has been
                        // filled yet.
                        if (words[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                        } else if (e.getMessage().equalsIgnoreCase("language")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionLanguage"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%",
                                    GetUtils.getLanguages()));
                            // Each option records its depth and moves the player to setnew-2,
                            // since all three paths begin by choosing a language.
                            stepsRequired.put(e.getPlayer(), 3);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setnew-2");
                        } else if (e.getMessage().equalsIgnoreCase("section")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionSection"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%",
                                    GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 4);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setnew-2");
                        } else if (e.getMessage().equalsIgnoreCase("radio")) {
                            e.getPlayer().sendMessage(Main.color("modules.selectedOptionRadio"));
                            e.getPlayer().sendMessage(Main.color("modules.typeLanguageName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%",
                                    GetUtils.getLanguages()));
                            stepsRequired.put(e.getPlayer(), 5);
                            RadioAdmin.chatValues.put(e.getPlayer(), "setnew-2");
                        } else {
                            // The state is left at setnew-1, so the player's next message is read
                            // as a new option choice.
                            e.getPlayer().sendMessage(Main.color("modules.allOptionsInputInvalid"));
                        }
                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }

                if (step == 2) {
                    if (words.length == 1) {

                        if (words[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                        } else {
                            // A language counts as existing when it is a top-level key of the
                            // radios configuration.
                            if (FileManager.getRadios().contains(e.getMessage())) {
                                e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%",
                                        e.getMessage()));
                                selectedLanguage.put(e.getPlayer(), e.getMessage());
                                RadioAdmin.chatValues.put(e.getPlayer(), "setnew-3");
                                // With depth 3 the language itself is the target, so a boolean is
                                // asked next; deeper targets ask for a section instead.
                                if (stepsRequired.get(e.getPlayer()) == 3) {
                                    e.getPlayer().sendMessage(Main.color("modules.typeBoolean"));
                                } else {
                                    e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                                    e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%",
                                            GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                                }
                            } else {
                                // The state stays at setnew-2, so the next message is tried again
                                // as a language name.
                                e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%",
                                        e.getMessage()));
                                e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%",
                                        GetUtils.getLanguages()));
                            }
                        }

                    } else {
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }
                }

                if (step == 3) {
                    // The depth decides what step 3 means: a boolean answer for depth 3, a section
                    // name for depths 4 and 5.
                    if (stepsRequired.get(e.getPlayer()) == 3) {
                        if (words.length == 1) {

                            if (words[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                // This return is needed: stepsRequired was just removed, and
                                // falling through to the > 3 test below would unbox a null Integer
                                // and throw.
                                return;
                            } else {
                                if (isBoolean(e.getMessage())) {
                                    // Stored under language.setNew, e.g. language en gives key
                                    // en.setNew; Boolean.valueOf turns "TRUE" into true after
                                    // lowercasing.
                                    FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + ".setNew",
                                            Boolean.valueOf(e.getMessage().toLowerCase()));
                                    FileManager.saveRadios();
                                    e.getPlayer()
                                            .sendMessage(Main.color("modules.setNewOption")
                                                    .replace("%radio%", selectedLanguage.get(e.getPlayer()))
                                                    .replace("%boolean%", e.getMessage()));
                                    RadioAdmin.chatValues.remove(e.getPlayer());
                                    selectedLanguage.remove(e.getPlayer());
                                    stepsRequired.remove(e.getPlayer());
                                    // Same reason as the exit branch: the depth entry is gone, so
                                    // the > 3 test must not run.
                                    return;
                                } else {
                                    e.getPlayer().sendMessage(Main.color("modules.booleanInputInvalid"));
                                }
                            }

                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }

                    // Runs for depths 4 and 5, and also for depth 3 after an invalid or multi-word
                    // answer, where 3 > 3 is false so nothing more happens.
                    if (stepsRequired.get(e.getPlayer()) > 3) {
                        if (words.length == 1) {

                            if (words[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                            } else {
                                // The section must be a direct child of the selected language, for
                                // example en.pop for language en and section pop.
                                if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
                                    selectedSection.put(e.getPlayer(), e.getMessage());
                                    // Advancing to setnew-4 serves both deeper targets; depth 4
                                    // will read a boolean there and depth 5 a radio name.
                                    RadioAdmin.chatValues.put(e.getPlayer(), "setnew-4");
                                    e.getPlayer().sendMessage(Main.color("modules.selectedSection")
                                            .replace("%section%", e.getMessage()));
                                    if (stepsRequired.get(e.getPlayer()) == 4) {
                                        e.getPlayer().sendMessage(Main.color("modules.typeBoolean"));
                                    } else {
                                        e.getPlayer().sendMessage(Main.color("modules.typeRadioName"));
                                        e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace(
                                                "%radios%",
                                                GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                                    }
                                } else {
                                    // The state stays at setnew-3, so the player can type another
                                    // section name.
                                    e.getPlayer().sendMessage(Main.color("modules.sectionNotExist")
                                            .replace("%section%", e.getMessage()));
                                    e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%",
                                            GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                                }
                            }

                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                }

                if (step == 4) {
                    // At depth 4 the section is the target, so this step expects a boolean.
                    if (stepsRequired.get(e.getPlayer()) == 4) {
                        if (words.length == 1) {

                            if (words[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                                // Returning keeps the following > 4 test from unboxing the
                                // stepsRequired entry removed just above.
                                return;
                            } else {
                                if (isBoolean(e.getMessage())) {
                                    // Path is language.section.setNew, for instance en.pop.setNew.
                                    FileManager.getRadios().set(
                                            selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".setNew",
                                            Boolean.valueOf(e.getMessage().toLowerCase()));
                                    FileManager.saveRadios();
                                    // The section name fills the %radio% placeholder of the shared
                                    // confirmation message.
                                    e.getPlayer()
                                            .sendMessage(Main.color("modules.setNewOption")
                                                    .replace("%radio%", selectedSection.get(e.getPlayer()))
                                                    .replace("%boolean%", e.getMessage()));
                                    RadioAdmin.chatValues.remove(e.getPlayer());
                                    selectedLanguage.remove(e.getPlayer());
                                    selectedSection.remove(e.getPlayer());
                                    stepsRequired.remove(e.getPlayer());
                                    // As at step 3, the return prevents the > 4 test from reading
                                    // the removed depth entry.
                                    return;
                                } else {
                                    e.getPlayer().sendMessage(Main.color("modules.booleanInputInvalid"));
                                }
                            }

                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }

                    // Only depth 5 gets here with a valid state; for depth 4 after an invalid
                    // answer, 4 > 4 is false and the message is simply consumed.
                    if (stepsRequired.get(e.getPlayer()) > 4) {
                        if (words.length == 1) {

                            if (words[0].equalsIgnoreCase("exit")) {
                                e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                            } else {
                                // Radios live under a radios child of the section, so radio x in
                                // en.pop is looked up as en.pop.radios.x.
                                if (FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + e.getMessage())) {
                                    // Moves straight to setnew-5; the radio name is stored just
                                    // after the prompts are sent, before the player can answer.
                                    RadioAdmin.chatValues.put(e.getPlayer(), "setnew-5");
                                    e.getPlayer()
                                            .sendMessage(Main.color("modules.selectedRadio").replace("%radio%",
                                                    e.getMessage()));
                                    e.getPlayer().sendMessage(Main.color("modules.typeBoolean"));
                                    selectedRadio.put(e.getPlayer(), e.getMessage());
                                } else {
                                    e.getPlayer().sendMessage(
                                            Main.color("modules.radioNotExist").replace("%radio%", e.getMessage()));
                                    e.getPlayer().sendMessage(Main.color("modules.existingRadios").replace("%radios%",
                                            GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
                                }
                            }

                        } else {
                            e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                        }
                    }
                }

                // Step 5 does not consult stepsRequired; it is reached only from step 4 when the
                // depth was 5.
                if (step == 5) {
                    if (words.length == 1) {

                        // Exiting here clears all five pieces of state, since every selection has
                        // been made by now.
                        if (words[0].equalsIgnoreCase("exit")) {
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedRadio.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            stepsRequired.remove(e.getPlayer());
                        } else {
                            if (isBoolean(e.getMessage())) {
                                // Writes the deepest key, e.g. en.pop.radios.x.setNew for language
                                // en, section pop and radio x.
                                FileManager.getRadios().set(
                                        selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".setNew",
                                        Boolean.valueOf(e.getMessage().toLowerCase()));
                                FileManager.saveRadios();
                                e.getPlayer()
                                        .sendMessage(Main.color("modules.setNewOption")
                                                .replace("%radio%", selectedRadio.get(e.getPlayer()))
                                                .replace("%boolean%", e.getMessage()));
                                // No return is needed here because this is the last step block;
                                // all selections and the depth are dropped so a new run starts
                                // empty.
                                RadioAdmin.chatValues.remove(e.getPlayer());
                                selectedRadio.remove(e.getPlayer());
                                selectedSection.remove(e.getPlayer());
                                selectedLanguage.remove(e.getPlayer());
                                stepsRequired.remove(e.getPlayer());
                            } else {
                                // The state stays at setnew-5, so the player can type true or
                                // false again.
                                e.getPlayer().sendMessage(Main.color("modules.booleanInputInvalid"));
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
