/*
 * Handles the player command realradio, choosing a menu or a message from the number of arguments.
 * After checking that the sender is a player with realradio.command, it looks up the given
 * language, section and radio as nested keys in the radios configuration from FileManager. It
 * opens the matching MainMenu1, LanguageRadios1 or SectionRadios1 menu at page 1, or for the play
 * form sends a clickable link.
 */
package me.sydedex.realradio.commands;

import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.FileManager;
import me.sydedex.realradio.recoded2.LanguageRadios1;
import me.sydedex.realradio.recoded2.MainMenu1;
import me.sydedex.realradio.recoded2.SectionRadios1;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Radio implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the realradio command is handled; any other command name, and four arguments whose
		// first is not play, reach the final return false.
		if (cmd.getName().equals("realradio")) {
			
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "You must be a player to perform this command");
				return true;
			}
			if (!sender.hasPermission("realradio.command")) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("noPermission")));
				return true;
			}
			
			if (args.length == 0) {
				MainMenu1.openMainMenu((Player) sender, 1);
				return true;
			} else if (args.length == 1) {
				// A language is a top-level key, so /radio en checks the path en before opening
				// that language's menu at page 1.
				if (FileManager.getRadios().contains(args[0])) {
					LanguageRadios1.openLanguageRadios((Player) sender, 1, args[0]);
					return true;
				} else {
					sender.sendMessage(Main.color("modules.languageNotExist").replace("%language%", args[0]));
					return true;
				}
			} else if (args.length == 2) {
				// Sections nest under their language, so /radio en pop checks en.pop; the menu
				// call takes the section before the language.
				if (FileManager.getRadios().contains(args[0] + "." + args[1])) {
					SectionRadios1.openSectionRadios((Player) sender, 1, args[1], args[0]);
					return true;
				} else {
					sender.sendMessage(Main.color("modules.sectionNotExist").replace("%section%", args[1]));
					return true;
				}
			} else if (args.length == 3) {
				sender.sendMessage(ChatColor.RED + "Make sure you have something like: " + ChatColor.ITALIC + "/radio <language> <section> " + ChatColor.RED + "OR: " + ChatColor.ITALIC + "/radio play <language> <section> <radio>");
				return true;
			}
			else if (args.length == 4 && args[0].equals("play")) {
				// Each level is checked in turn so the error names the first missing part: for
				// /radio play en pop r1 the paths are en, en.pop, then en.pop.radios.r1.
				if (FileManager.getRadios().contains(args[1])) {
					if (FileManager.getRadios().contains(args[1] + "." + args[2])) {
						if (FileManager.getRadios().contains(args[1] + "." + args[2] + ".radios." + args[3])) {
							TextComponent msg = new TextComponent(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "\n&7For &7legacy &7reasons &7we &7have &7to &7ask &7you &7for &7permission &7to &7open &7a &7link. &aClick &ahere &ato &aplay &athe &aradio &astation!\n"));
							msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&bClick here to open the radio link!")).create()));
							// The link is read from the radioLink key under the radio, e.g.
							// en.pop.radios.r1.radioLink, and the client opens it only when the
							// player clicks the message.
							msg.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, FileManager.getRadios().getString(args[1] + "." + args[2] + ".radios." + args[3] + ".radioLink")));

							((Player) sender).spigot().sendMessage(msg);
							
							return true;
						} else {
							sender.sendMessage(Main.color("modules.radioNotExist").replace("%radio%", args[3]));
							return true;
						}
					} else {
						sender.sendMessage(Main.color("modules.sectionNotExist").replace("%section%", args[2]));
						return true;
					}
				} else {
					sender.sendMessage(Main.color("modules.languageNotExist").replace("%language%", args[1]));
					return true;
				}
			} else if (args.length > 4) {
				sender.sendMessage(Main.color("tooManyArguments"));
				return true;
			}
		}
		// Returning false tells Bukkit the command was not handled, so it sends the usage text
		// from the plugin description.
		return false;
	}
}
