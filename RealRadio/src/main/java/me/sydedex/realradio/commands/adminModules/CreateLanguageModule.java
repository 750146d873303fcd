/*
 * Runs the one-step chat dialog that adds a new language to the radios data. A player is in the
 * dialog while RadioAdmin.chatValues maps them to "createlanguage-1". The handler reads that value
 * and hides the chat message. It then ends the dialog on "exit", refuses a name that already
 * exists, or writes the language's default menu entry and saves.
 */
package me.sydedex.realradio.commands.adminModules;

import com.google.common.collect.Lists;

import me.sydedex.realradio.commands.RadioAdmin;
import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.FileManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class CreateLanguageModule implements Listener {

    // createlanguage
    @EventHandler
    public void onLanguageCreating(AsyncPlayerChatEvent e){
        // Only players with a pending admin dialog are handled; the stored value has the form
        // name-step, so "createlanguage-1" splits into "createlanguage" and step 1.
        if(RadioAdmin.chatValues.containsKey(e.getPlayer())){
            String[] m = e.getMessage().split(" ");
            String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
            int step = Integer.valueOf(ss[1]);

            // The message is cancelled for any pending dialog, even one this module does not run,
            // so the typed answer never shows in public chat.
            e.setCancelled(true);

            if(ss[0].equalsIgnoreCase("createlanguage")){
                if(step == 1){

                    // A single word is required because the message becomes a path key; "my lang"
                    // splits into two parts and is rejected.
                    if(m.length == 1){
                        if(m[0].equalsIgnoreCase("exit")){
                            e.getPlayer().sendMessage(Main.color("modules.stoppedModule"));
                            RadioAdmin.chatValues.remove(e.getPlayer());
                            return;
                        }

                        if(FileManager.getRadios().contains(e.getMessage())){
                            e.getPlayer().sendMessage(Main.color("modules.languageAlreadyExist").replace("%language%", e.getMessage()));
                        }else{
                            // The entry starts with defaults (one WOOL item, data 0) and uses the
                            // typed name as its display name; every key sits directly under the
                            // language name.
                            FileManager.getRadios().set(e.getMessage()+".languageMaterialItem", "WOOL");
                            FileManager.getRadios().set(e.getMessage()+".languageMaterialAmount", 1);
                            FileManager.getRadios().set(e.getMessage()+".languageMaterialData", 0);
                            FileManager.getRadios().set(e.getMessage()+".languageDisplayName", e.getMessage());
                            FileManager.getRadios().set(e.getMessage()+".languageMaterialLore", Lists.newArrayList(" ", "&7Click to open the "+e.getMessage()+" radios"));
                            FileManager.saveRadios();
                            e.getPlayer().sendMessage(Main.color("modules.languageCreated").replace("%language%", e.getMessage()));
                            // Removing the player ends the dialog, so their later chat is public
                            // again.
                            RadioAdmin.chatValues.remove(e.getPlayer());
                        }

                    }else{
                        e.getPlayer().sendMessage(Main.color("modules.noSpaces"));
                    }

                }


            }

        }
    }

}
