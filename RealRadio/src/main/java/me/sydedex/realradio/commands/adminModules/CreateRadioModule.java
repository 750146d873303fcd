/*
 * Runs a three-step chat dialog that adds a radio station under an existing language and section
 * in the radios data. RadioAdmin.chatValues holds the step as "createradio-1" to "createradio-3".
 * The chosen language and section are kept per player in the two maps below until the station is
 * written. Each step takes one word: step 1 checks the language, step 2 checks the section under
 * it, and step 3 writes the station entry with default item values and saves. Typing "exit" at any
 * step ends the dialog.
 */
package me.sydedex.realradio.commands.adminModules;

import com.google.common.collect.Lists;

import java.util.concurrent.ConcurrentHashMap;

import me.sydedex.realradio.commands.RadioAdmin;
import me.sydedex.realradio.main.GetUtils;
import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.FileManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class CreateRadioModule implements Listener {

    /**
     * Language chosen at step 1 and read by steps 2 and 3; the maps are concurrent because chat
     * events may arrive off the main server thread.
     */
    private static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
    /**
     * Section chosen at step 2, used by step 3 to build the station path.
     */
    private static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();

    @EventHandler
    public void onRadioCreating(AsyncPlayerChatEvent e){
        if(RadioAdmin.chatValues.containsKey(e.getPlayer())){
            String[] m = e.getMessage().split(" ");
            // For "createradio-2" this gives "createradio" and "2", so step becomes 2.
            String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(ss[1]);

            e.setCancelled(true);

            if(ss[0].equalsIgnoreCase("createradio")){
                if(step == 1){

                    if(m.length == 1){
                        if(m[0].equalsIgnoreCase("exit")){
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        }
                        // The language must already exist as a top-level path; on success the
                        // player is shown the sections under it to pick from.
                        if(FileManager.getRadios().contains(m[0])){
                            selectedLanguage.put(e.getPlayer(), e.getMessage());

                            e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));

                            // Advancing to step 2 is what sends the player's next message to the
                            // section check.
                            RadioAdmin.chatValues.put(e.getPlayer(), "createradio-2");
                        }else{
                            e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                        }

                    }else{
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }

                }
                // The step was read once above, so when step 1 moves the player on, this block
                // does not also run for the same message; it waits for the next chat line.
                if(step == 2){

                    if(m.length == 1){
                        if(m[0].equalsIgnoreCase("exit")){
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            return;
                        }
                        // Section paths are language.section, so language English and section Pop
                        // check "English.Pop"; an unknown section keeps the player at step 2 and
                        // lists the valid ones.
                        if(!FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer())+"."+e.getMessage())){
                            e.getPlayer().sendMessage(Main.color("modules.sectionNotExist").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingSections").replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
                        }else{
                            e.getPlayer().sendMessage(Main.color("modules.selectedSection").replace("%section%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeRadioName"));
                            RadioAdmin.chatValues.put(e.getPlayer(), "createradio-3");
                            selectedSection.put(e.getPlayer(), e.getMessage());
                        }

                    }else{
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }

                }
                if(step == 3){

                    if(m.length == 1){
                        if(m[0].equalsIgnoreCase("exit")){
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            return;
                        }
                        // Station paths are language.section.radios.name, so English, Pop and Hits
                        // give "English.Pop.radios.Hits"; a name already there leaves the player
                        // at step 3 to try another.
                        if(!FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer())+"."+selectedSection.get(e.getPlayer())+".radios."+e.getMessage())){
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+selectedSection.get(e.getPlayer())+".radios."+e.getMessage()+".radioMaterialItem", "WOOL");
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+selectedSection.get(e.getPlayer())+".radios."+e.getMessage()+".radioMaterialAmount", 1);
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+selectedSection.get(e.getPlayer())+".radios."+e.getMessage()+".radioMaterialData", 0);
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+selectedSection.get(e.getPlayer())+".radios."+e.getMessage()+".radioDisplayName", e.getMessage());
                            // The lore's second line names the section and station, e.g. "Listen
                            // to Pop's Hits station".
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+selectedSection.get(e.getPlayer())+".radios."+e.getMessage()+".radioMaterialLore", Lists.newArrayList(" ", "&7Listen to "+selectedSection.get(e.getPlayer())+"'s "+e.getMessage()+" station", "&7Right click to play"));
                            FileManager.saveRadios();
                            e.getPlayer().sendMessage(Main.color("modules.radioCreated").replace("%radio%", e.getMessage()));
                            // All three maps are cleared after the save, so the next createradio
                            // dialog starts without the old choices.
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            selectedSection.remove(e.getPlayer());
                        }else{
                            e.getPlayer().sendMessage(Main.color("modules.radioAlreadyExist").replace("%radio%", e.getMessage()));
                        }

                    }else{
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }

                }
            }

        }
    }

}
