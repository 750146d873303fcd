/*
 * Runs a two-step chat dialog that adds a section under an existing language in the radios data.
 * RadioAdmin.chatValues holds the step as "createsection-1" or "createsection-2". The language
 * picked at step 1 is kept per player in selectedLanguage until step 2 writes the section. Both
 * steps take one word, and "exit" ends the dialog at either step.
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

public class CreateSectionModule implements Listener {

    /**
     * Language chosen at step 1 and read at step 2 to build the section path; removed on exit or
     * success.
     */
    private static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();

    @EventHandler
    public void onSectionCreating(AsyncPlayerChatEvent e){
        if(RadioAdmin.chatValues.containsKey(e.getPlayer())){
            String[] m = e.getMessage().split(" ");
            String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(ss[1]);

            e.setCancelled(true);

            // The other modules' handlers see this same message too; only values naming
            // createsection are acted on here.
            if(ss[0].equalsIgnoreCase("createsection")){
                if(step == 1){

                    if(m.length == 1){
                        if(m[0].equalsIgnoreCase("exit")){
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        }
                        // The language is checked as a top-level path; an unknown name keeps the
                        // player at step 1 and lists the existing languages.
                        if(FileManager.getRadios().contains(m[0])){
                            e.getPlayer().sendMessage(Main.color("modules.selectedLanguage").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeSectionName"));
                            // The step is read once into a local variable, so this switch to step
                            // 2 only takes effect for the player's next message.
                            RadioAdmin.chatValues.put(e.getPlayer(), "createsection-2");
                            selectedLanguage.put(e.getPlayer(), e.getMessage());
                        }else{
                            e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                        }

                    }else{
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }

                }
                if(step == 2){

                    if(m.length == 1){
                        if(m[0].equalsIgnoreCase("exit")){
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                            return;
                        }
                        // Section paths are language.section, so English plus Pop gives
                        // "English.Pop"; an existing section leaves the player at step 2 to type
                        // another name.
                        if(FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer())+"."+e.getMessage())){
                            e.getPlayer().sendMessage(Main.color("modules.sectionAlreadyExist").replace("%section%", e.getMessage()));
                        }else{
                            // New sections get the same defaults as languages and stations: one
                            // WOOL item with data 0, the typed name as display name, and a
                            // two-line lore.
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+e.getMessage()+".sectionMaterialItem", "WOOL");
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+e.getMessage()+".sectionMaterialAmount", 1);
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+e.getMessage()+".sectionMaterialData", 0);
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+e.getMessage()+".sectionDisplayName", e.getMessage());
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer())+"."+e.getMessage()+".sectionMaterialLore", Lists.newArrayList(" ", "&7Click to open the "+e.getMessage()+" stations"));
                            FileManager.saveRadios();
                            e.getPlayer().sendMessage(Main.color("modules.sectionCreated").replace("%section%", e.getMessage()));
                            // Clearing both maps after saving ends the dialog and drops the stored
                            // language.
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                        }

                    }else{
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }

                }


            }

        }
    }

}
