/*
 * Plugin entry point that, on enable, registers stations through StationHandler when the RealRadio
 * plugin is enabled, and otherwise disables itself.
 */
package me.sydedex.realradio.extension;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    @Override
    public void onEnable() {
        // This checks that RealRadio is enabled, not just installed, so RealRadio must already be
        // enabled when this plugin enables.
        if(Bukkit.getPluginManager().isPluginEnabled("RealRadio")) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[RealRadio-EXT] Found RealRadio! Now registering the stations!");
            StationHandler.loadRadios();
            Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[RealRadio-EXT] Successful registered the stations!");
        }else{
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[RealRadio-EXT] You must have installed RealRadio! Now shutting down the plugin!");
            Bukkit.getPluginManager().disablePlugin(this);
        }
    }
}
