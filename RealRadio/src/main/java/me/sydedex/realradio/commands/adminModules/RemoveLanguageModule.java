/*
 * Runs a two-step chat dialog that deletes a language from the radios data after the player
 * confirms. At step 1 ("removelanguage-1" in RadioAdmin.chatValues) the handler checks that the
 * typed language exists and stores it in selectedLanguage. Step 2 accepts "yes", "no" or "exit",
 * and only "yes" changes the data, by clearing the language path and saving.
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

public class RemoveLanguageModule implements Listener {

    // removelanguage
    private static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();


    @EventHandler
    public void onLanguageRemoving(AsyncPlayerChatEvent e){
        if(RadioAdmin.chatValues.containsKey(e.getPlayer())){
            String[] m = e.getMessage().split(" ");
            String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(ss[1]);

            e.setCancelled(true);

            // The other modules' handlers see this same message too; only removelanguage values
            // are acted on here.
            if(ss[0].equalsIgnoreCase("removelanguage")){
                if(step == 1){

                    if(m.length == 1){
                        if(m[0].equalsIgnoreCase("exit")){
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        }

                        // An unknown language keeps the player at step 1 and lists the existing
                        // ones, so they can retry without restarting.
                        if(!FileManager.getRadios().contains(e.getMessage())){
                            e.getPlayer().sendMessage(Main.color("modules.languageNotExist").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
                        }else{
                            e.getPlayer().sendMessage(Main.color("modules.aboutRemoveLanguage").replace("%language%", e.getMessage()));
                            e.getPlayer().sendMessage(Main.color("modules.typeConfirm"));

                            // Moving to step 2 and storing the language go together, because step
                            // 2 reads the name only from this map.
                            RadioAdmin.chatValues.put(e.getPlayer(), "removelanguage-2");
                            selectedLanguage.put(e.getPlayer(), e.getMessage());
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

                        // Answers are matched case-insensitively, so "YES" also deletes; the
                        // language's path is set to null to clear its entry.
                        if(e.getMessage().equalsIgnoreCase("yes")){
                            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()), null);
                            FileManager.saveRadios();
                            // The name is read here, before the map entry is removed below,
                            // because the message needs it.
                            e.getPlayer().sendMessage(Main.color("modules.languageRemoved").replace("%language%", selectedLanguage.get(e.getPlayer())));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                        }else if(e.getMessage().equalsIgnoreCase("no")){
                            e.getPlayer().sendMessage(Main.color("modules.languageNotRemoved").replace("%language%", selectedLanguage.get(e.getPlayer())));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            selectedLanguage.remove(e.getPlayer());
                        }else{
                            // Any other word keeps the player at step 2 until they answer yes, no
                            // or exit.
                            e.getPlayer().sendMessage(Main.color("modules.confirmInputInvalid"));
                        }

                    }else{
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }

                }


            }

        }
    }

}
