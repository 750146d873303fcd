/*
 * Plugin entry point. It refuses to run on 1.8 servers, loads config.yml and radios.yml, fills in
 * their defaults, and registers the /radio command and the three menu listeners. The static
 * instance set in onEnable is what the other classes read through getInstance. It must therefore
 * be assigned before FileManager and Configger run. On each player join, it asks SpigotUpdater
 * whether a newer release exists and sends a clickable download link to operators or holders of
 * the update-message permission.
 */
package me.sydedex.plugin.main;

import me.sydedex.plugin.commands.Radio;
import me.sydedex.plugin.recoded.Configger;
import me.sydedex.plugin.recoded.FileManager;
import me.sydedex.plugin.recoded.menus.LanguageRadios;
import me.sydedex.plugin.recoded.menus.MainMenu;
import me.sydedex.plugin.recoded.menus.SectionRadios;
import me.sydedex.realradio.main.SpigotUpdater;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Set once in onEnable. It stays null when the plugin disables itself on a 1.8 server.
     */
    private static Main instance;
    public static Main getInstance(){
        return instance;
    }


    public void onEnable(){
        // Prefix test on the Bukkit version string; a disabled plugin registers nothing more.
        if (Bukkit.getBukkitVersion().startsWith("1.8")){
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "1.8 is not supported - shutting down the plugin");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // Must come before FileManager.setupFiles and Configger.fillConfig, which both reach the
        // plugin through getInstance.
        instance = this;
        getConfig().options().copyDefaults(true);
        saveConfig();
        reloadConfig();
        FileManager.setupFiles();
        // Configger captures FileManager.getRadios in a static field when it first loads here, so
        // setupFiles has to run first or that field would be null.
        Configger.fillConfig();
        // Writes the radio defaults just added by Configger into radios.yml. The reload then
        // replaces the configuration with one read back from disk.
        FileManager.getRadios().options().copyDefaults(true);
        FileManager.saveRadios();
        FileManager.reloadRadios();
        getCommand("radio").setExecutor(new Radio());
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Each menu listener tells its own inventory apart by the configured title.
        Bukkit.getServer().getPluginManager().registerEvents(new MainMenu(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new LanguageRadios(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SectionRadios(), this);
    }

    @EventHandler
    public void CheckForUpdates(PlayerJoinEvent e){
        SpigotUpdater updater = new SpigotUpdater(this, 57317);
        Player p = e.getPlayer();

        // An exception from the check or from sending the message is logged and swallowed, so the
        // join itself goes on.
        try {
            if(updater.checkForUpdates()) {
                // Operators get the message even without the permission.
                if (p.isOp() || p.hasPermission("dutchradio.updatemessage")) {
                    new FancyMessage("An update has found for the DutchRadio plugin! Click ").color(ChatColor.GRAY)
                            .then("HERE").color(ChatColor.GOLD).style(ChatColor.BOLD)
                            .tooltip(ChatColor.AQUA + "Click here to download the newest version!", ChatColor.GRAY + "Your version: " + ChatColor.AQUA + getDescription().getVersion() + ChatColor.GRAY + " Latest: " + ChatColor.AQUA + updater.getLatestVersion())
                            .link(updater.getResourceURL())
                            .then(" to download the newest version!").color(ChatColor.GRAY)
                            .send(p);
                }
            }
        } catch (Exception ee) {
            getLogger().warning("Could not check for updates! Stacktrace:");
            ee.printStackTrace();
        }
    }
}
