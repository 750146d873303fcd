/*
 * Handles the admin command RealRadioAdmin, which starts a chat-driven edit of languages, sections
 * and radios instead of taking values as arguments. A player with realradio.admin who gives one
 * recognised subcommand gets an entry in chatValues that records the subcommand at step 1,
 * followed by prompt messages from the config. This class never reads or removes that entry, so it
 * stays in the shared map for other code to act on. No arguments, or an unrecognised one, print
 * the subcommand list, and more than one argument is rejected.
 */
package me.sydedex.realradio.commands;

import java.util.concurrent.ConcurrentHashMap;

import me.sydedex.realradio.main.GetUtils;
import me.sydedex.realradio.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RadioAdmin implements CommandExecutor {
	
	/**
	 * Maps each player to a pending step written as the lower-cased subcommand plus "-1". It is
	 * public and static, so one map is shared across the plugin, and as a ConcurrentHashMap it can
	 * be read from threads other than the one writing it.
	 */
	public static ConcurrentHashMap<Player, String> chatValues = new ConcurrentHashMap<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
		
		// The name is matched case-insensitively, unlike the exact match in Radio.
		if (command.getName().equalsIgnoreCase("RealRadioAdmin")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "You must be a player to perform a command");
				return true;
			}
			if (!sender.hasPermission("realradio.admin")) {
				sender.sendMessage(Main.color("noPermission"));
				return true;
			}
			
			// The cast holds because non-players have already returned above.
			Player p = (Player) sender;
			
			// With no arguments only the help list is shown and chatValues is left untouched.
			if (args.length == 0) {
				// send chat message with all the subcommands
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7-------------- &9&lRealRadio &d&lADMIN &7--------------"));
				sender.sendMessage(ChatColor.AQUA + "/rra createlanguage" + ChatColor.GRAY + " - Create a language");
				sender.sendMessage(ChatColor.AQUA + "/rra removelanguage" + ChatColor.GRAY + " - Remove a language");
				sender.sendMessage(ChatColor.AQUA + "/rra createsection" + ChatColor.GRAY + " - Create a section");
				sender.sendMessage(ChatColor.AQUA + "/rra removesection" + ChatColor.GRAY + " - Remove a section");
				sender.sendMessage(ChatColor.AQUA + "/rra createradio" + ChatColor.GRAY + " - Create a radio");
				sender.sendMessage(ChatColor.AQUA + "/rra removeradio" + ChatColor.GRAY + " - Remove a radio");
				sender.sendMessage(ChatColor.AQUA + "/rra setdisplayname" + ChatColor.GRAY + " - Set a displayName");
				sender.sendMessage(ChatColor.AQUA + "/rra setlink" + ChatColor.GRAY + " - Set a radioLink");
				sender.sendMessage(ChatColor.AQUA + "/rra setmaterial" + ChatColor.GRAY + " - Set a material item");
				sender.sendMessage(ChatColor.AQUA + "/rra setdata" + ChatColor.GRAY + " - Set a material data");
				sender.sendMessage(ChatColor.AQUA + "/rra setamount" + ChatColor.GRAY + " - Set the material amount");
				sender.sendMessage(ChatColor.AQUA + "/rra setnew" + ChatColor.GRAY + " - Set the new option");
				sender.sendMessage(ChatColor.AQUA + "/rra settype" + ChatColor.GRAY + " - Set the type option");
				return true;
			}
			else if (args.length == 1) {
				
				// if 1 of the possible arguments
				if (args[0].equalsIgnoreCase("createlanguage") || args[0].equalsIgnoreCase("removelanguage") || args[0].equalsIgnoreCase("createsection")
						 || args[0].equalsIgnoreCase("removesection") || args[0].equalsIgnoreCase("createradio")
						 || args[0].equalsIgnoreCase("removeradio") || args[0].equalsIgnoreCase("setdisplayname") || args[0].equalsIgnoreCase("setnew")
						 || args[0].equalsIgnoreCase("setlink") || args[0].equalsIgnoreCase("setmaterial") || args[0].equalsIgnoreCase("setdata")
						 || args[0].equalsIgnoreCase("setamount") || args[0].equalsIgnoreCase("settype")) {
					
					// remember which step of which subcommand the player's chat input belongs to
					chatValues.put(p, args[0].toLowerCase() + "-1");
					
					// send messages
					if (args[0].equalsIgnoreCase("createlanguage")) {
						// By this point chatValues already holds the step, e.g. /rra SetLink
						// stored "setlink-1". Because put replaces any earlier entry for the
						// player, starting a second subcommand discards the first pending one.
						p.sendMessage(Main.color("modules.start.createlanguage"));
					}
					if (args[0].equalsIgnoreCase("removelanguage")) {
						p.sendMessage(Main.color("modules.start.removelanguage"));
						// Subcommands that need an existing language to be picked (removelanguage,
						// createsection, removesection, removeradio and createradio) also list the
						// current ones from GetUtils.getLanguages(), substituted into %languages%;
						// createlanguage sends no such list.
						p.sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
					}
					if (args[0].equalsIgnoreCase("createsection")) {
						p.sendMessage(Main.color("modules.start.createsection"));
						p.sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
					}
					if (args[0].equalsIgnoreCase("removesection")) {
						p.sendMessage(Main.color("modules.start.removesection"));
						p.sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
					}
					if (args[0].equalsIgnoreCase("removeradio")) {
						p.sendMessage(Main.color("modules.start.removeradio"));
						p.sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
					}
					if (args[0].equalsIgnoreCase("createradio")) {
						p.sendMessage(Main.color("modules.start.createradio"));
						p.sendMessage(Main.color("modules.existingLanguages").replace("%languages%", GetUtils.getLanguages()));
					}
					// The set* subcommands send only their own start prompt, with no list of
					// languages.
					if (args[0].equalsIgnoreCase("setdisplayname")) {
						p.sendMessage(Main.color("modules.start.setdisplayname"));
					}
					if (args[0].equalsIgnoreCase("setlink")) {
						p.sendMessage(Main.color("modules.start.setlink"));
					}
					if (args[0].equalsIgnoreCase("setmaterial")) {
						p.sendMessage(Main.color("modules.start.setmaterial"));
					}
					if (args[0].equalsIgnoreCase("setdata")) {
						p.sendMessage(Main.color("modules.start.setdata"));
					}
					if (args[0].equalsIgnoreCase("setamount")) {
						p.sendMessage(Main.color("modules.start.setamount"));
					}
					if (args[0].equalsIgnoreCase("setnew")) {
						p.sendMessage(Main.color("modules.start.setnew"));
					}
					if (args[0].equalsIgnoreCase("settype")) {
						p.sendMessage(Main.color("modules.start.settype"));
					}
					// Every recognised subcommand ends with the typeExitToStop message after its
					// own prompts.
					p.sendMessage(Main.color("modules.typeExitToStop"));
					return true;
				}
				
				// send chat message with all the subcommands
				else {
					// An unrecognised single argument falls back to the same help list as no
					// arguments and stores nothing in chatValues.
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7-------------- &9&lRealRadio &d&lADMIN &7--------------"));
					sender.sendMessage(ChatColor.AQUA + "/rra createlanguage" + ChatColor.GRAY + " - Create a language");
					sender.sendMessage(ChatColor.AQUA + "/rra removelanguage" + ChatColor.GRAY + " - Remove a language");
					sender.sendMessage(ChatColor.AQUA + "/rra createsection" + ChatColor.GRAY + " - Create a section");
					sender.sendMessage(ChatColor.AQUA + "/rra removesection" + ChatColor.GRAY + " - Remove a section");
					sender.sendMessage(ChatColor.AQUA + "/rra createradio" + ChatColor.GRAY + " - Create a radio");
					sender.sendMessage(ChatColor.AQUA + "/rra removeradio" + ChatColor.GRAY + " - Remove a radio");
					sender.sendMessage(ChatColor.AQUA + "/rra setdisplayname" + ChatColor.GRAY + " - Set a displayName");
					sender.sendMessage(ChatColor.AQUA + "/rra setlink" + ChatColor.GRAY + " - Set a radioLink");
					sender.sendMessage(ChatColor.AQUA + "/rra setmaterial" + ChatColor.GRAY + " - Set a material item");
					sender.sendMessage(ChatColor.AQUA + "/rra setdata" + ChatColor.GRAY + " - Set a material data");
					sender.sendMessage(ChatColor.AQUA + "/rra setamount" + ChatColor.GRAY + " - Set the material amount");
					sender.sendMessage(ChatColor.AQUA + "/rra setnew" + ChatColor.GRAY + " - Set the new option");
					sender.sendMessage(ChatColor.AQUA + "/rra settype" + ChatColor.GRAY + " - Set the type option");
					return true;
				}
			}
			else if (args.length > 1) {
				// Values are not taken as arguments here, so any second argument gets the
				// tooManyArguments message and no step is stored.
				sender.sendMessage(Main.color("tooManyArguments"));
				return true;
			}
		}
		
		// Reached only when the command name is not RealRadioAdmin, since every branch above
		// returns true.
		return false;
	}
}
