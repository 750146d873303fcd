/*
 * Handles the /radio command for players. With no arguments it opens the paged language menu. With
 * four arguments of the form play <language> <section> <radio>, it looks the station up in
 * radios.yml and sends its link as a clickable chat message. The lookup goes down the tree one
 * level at a time (language, then section, then radios.<name>), so the error names the first level
 * that is missing. Each handled case returns true.
 */
package me.sydedex.plugin.commands;

import java.net.URI;

import me.sydedex.plugin.main.Main;
import me.sydedex.plugin.recoded.FileManager;
import me.sydedex.plugin.recoded.menus.MainMenu;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Radio implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Bukkit reports the registered command name here even when an alias was typed, so aliases
        // also pass this check.
        if (cmd.getName().equals("radio")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "You must be a player to perform this command");
                return true;
            }


            if (!sender.hasPermission("realradio.command")) {
                // The message text comes from the noPermission entry of config.yml, with & colour
                // codes turned into chat colours.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("noPermission")));
                return true;
            }
            if (args.length == 0) {
                // The menu always starts at page 1; MainMenu stores the page per player for its
                // paging buttons.
                MainMenu.openMainMenu((Player) sender, 1);
                sender.sendMessage(ChatColor.GRAY + "Opening the radio menu...");
                return true;
            }

            // One to three arguments stop here, so the play branch below can read args[0] to
            // args[3] without bounds checks.
            if (args.length > 0 && args.length < 4) {
                sender.sendMessage(ChatColor.RED + "You must give more arguments");
                return true;
            }
            // Four arguments whose first word is not "play" match no branch and reach the final
            // return false, which makes the server show the command's usage.
            if (args.length == 4 && args[0].equals("play")) {
                if (FileManager.getRadios().contains(args[1])) {
                    if (FileManager.getRadios().contains(args[1] + "." + args[2])){
                        // Example: "play dutch skyradio mainStation" checks the paths dutch,
                        // dutch.skyradio and dutch.skyradio.radios.mainStation in turn.
                        if (FileManager.getRadios().contains(args[1] + "." + args[2] + ".radios." + args[3])){
                            try {
                                // The link goes to the player as a clickable chat message, so it
                                // opens on the player's own client; a bad URI is caught below.
                                TextComponent msg = new TextComponent(ChatColor.GREEN + "Click here to play the radio station!");
                                // The URI constructor throws on a malformed link and also on a
                                // missing radioLink, since getString then gives null; either case
                                // lands in the catch below.
                                msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, new URI(FileManager.getRadios().getString(args[1] + "." + args[2] + ".radios." + args[3] + ".radioLink")).toString()));
                                ((Player) sender).spigot().sendMessage(msg);
                            } catch (Exception e){
                                sender.sendMessage(ChatColor.RED + "Something went wrong while starting your radio");
                            }
                            return true;
                            
                        } else {
                            sender.sendMessage(ChatColor.RED + "Couldn't find a radio named " + args[3] + " in " + args[1] + ">" + args[2]);
                            return true;
                        }
                    } else {
                        sender.sendMessage(ChatColor.RED + "Couldn't find a section named " + args[2] + " in " + args[1]);
                        return true;
                    }
                } else {
                    sender.sendMessage(ChatColor.RED + "There is no language named " + args[1]);
                    return true;
                }
            }
            if (args.length > 4){
                sender.sendMessage(ChatColor.RED + "You gave too many arguments");
                return true;
            }

        }
        return false;
    }
}
