package me.sydedex.realradio.commands;

import me.sydedex.realradio.main.Main;
import me.sydedex.realradio.recoded.menus.RecentlyPlayedMenu;
import me.sydedex.realradio.recoded.menus.SongControlMenu;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for the song control command: opens the song control menu, whose back button then
 * leads to the main menu.
 */
public class RadioControl implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "You must be a player to perform this command");
			return true;
		}
		if (!sender.hasPermission("realradio.command")) {
			sender.sendMessage(Main.color("noPermission"));
			return true;
		}
		// This is stored before the menu opens, so the control menu's back button returns to the
		// main menu. Any earlier entry for this player is replaced.
		RecentlyPlayedMenu.info.put((Player) sender, "main-menu");
		SongControlMenu.openControlMenu((Player) sender);
		return true;
	}
}
