package me.sydedex.realradio.main;

import com.google.common.collect.Lists;

import me.sydedex.realradio.bStats.Metrics;
import me.sydedex.realradio.commands.Radio;
import me.sydedex.realradio.commands.RadioAdmin;
import me.sydedex.realradio.commands.RadioControl;
import me.sydedex.realradio.commands.adminModules.CreateLanguageModule;
import me.sydedex.realradio.commands.adminModules.CreateRadioModule;
import me.sydedex.realradio.commands.adminModules.CreateSectionModule;
import me.sydedex.realradio.commands.adminModules.RemoveLanguageModule;
import me.sydedex.realradio.commands.adminModules.RemoveRadioModule;
import me.sydedex.realradio.commands.adminModules.RemoveSectionModule;
import me.sydedex.realradio.commands.adminModules.SetDisplayNameModule;
import me.sydedex.realradio.commands.adminModules.SetLinkModule;
import me.sydedex.realradio.commands.adminModules.SetMaterialAmountModule;
import me.sydedex.realradio.commands.adminModules.SetMaterialDataModule;
import me.sydedex.realradio.commands.adminModules.SetMaterialItemModule;
import me.sydedex.realradio.commands.adminModules.SetNewModule;
import me.sydedex.realradio.commands.adminModules.SetTypeModule;
import me.sydedex.realradio.recoded.Configger;
import me.sydedex.realradio.recoded.FileManager;
import me.sydedex.realradio.recoded.RadioCommandTabCompletion;
import me.sydedex.realradio.recoded.SongPlayer;
import me.sydedex.realradio.recoded.menus.RecentlyPlayedMenu;
import me.sydedex.realradio.recoded.menus.SongControlMenu;
import me.sydedex.realradio.recoded2.LanguageRadios1;
import me.sydedex.realradio.recoded2.MainMenu1;
import me.sydedex.realradio.recoded2.SectionRadios1;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin entry point. It also listens for join and chat events itself.
 */
public class Main extends JavaPlugin implements Listener {

    private static Main instance;

    public static Main getInstance() {
        return instance;
    }

    /**
     * Reads a config string and turns '&' codes into colour codes. The path must exist, since
     * translateAlternateColorCodes fails on a null string.
     */
    public static String color(String configpath) {
        return ChatColor.translateAlternateColorCodes('&', getInstance().getConfig().getString(configpath));
    }

    @Override
    public void onEnable() {
    	// This is a substring test on the Bukkit version, so any version string containing "1.8"
    	// is rejected. The method returns right after disabling, so nothing below runs.
    	if (Bukkit.getBukkitVersion().contains("1.8")) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[RealRadio] 1.8 is not supported - shutting down the plugin");
    		Bukkit.getPluginManager().disablePlugin(this);
    		return;
    	}
    	
    	// NoteBlockAPI is required; without it the plugin disables itself before any files or
    	// commands are set up.
    	if (Bukkit.getPluginManager().isPluginEnabled("NoteBlockAPI")) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[RealRadio] Found NoteBlockAPI! You can now use the plugin and the music feature");
    	} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[RealRadio] Couldn't find NoteBlockAPI! This is a requirement in order to run this plugin");
    		Bukkit.getPluginManager().disablePlugin(this);
    		return;
		}
    	
    	if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")) {
    		Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "[RealRadio] Found HeadDatabase! You can set their heads as material using 'hdb-<ID>'");
    	}
    	
        // The instance must be set before FileManager and Configger run, because Configger reads
        // Main.getInstance() in its static initialisers.
        instance = this;

        FileManager.setupFiles();
        // The defaults must be registered before copyDefaults and saving, or they would not be
        // written to disk.
        Configger.fillConfig();

        // copyDefaults, then save, then reload writes any missing default keys into config.yml and
        // re-reads the file from disk.
        getConfig().options().copyDefaults(true);
        saveConfig();
        reloadConfig();

        FileManager.getRadios().options().copyDefaults(true);
        FileManager.saveRadios();
        FileManager.reloadRadios();

        FileManager.getPlayers().options().copyDefaults(true);
        FileManager.savePlayers();
        FileManager.reloadPlayers();

        // register commands
        getCommand("realradioadmin").setExecutor(new RadioAdmin());
        // These command names must also be declared in plugin.yml, or getCommand returns null.
        getCommand("realradio").setExecutor(new Radio());
        getCommand("realradio").setTabCompleter(new RadioCommandTabCompletion());
        getCommand("radiocontrol").setExecutor(new RadioControl());

        // register events
        Bukkit.getServer().getPluginManager().registerEvents(this, this);

        // registers menu events
        Bukkit.getServer().getPluginManager().registerEvents(new MainMenu1(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new LanguageRadios1(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SectionRadios1(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new RecentlyPlayedMenu(), this);

        // registers module events
        Bukkit.getServer().getPluginManager().registerEvents(new CreateLanguageModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CreateSectionModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new RemoveLanguageModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SetDisplayNameModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SetLinkModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CreateRadioModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new RemoveSectionModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new RemoveRadioModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SetMaterialItemModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SetMaterialDataModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SetMaterialAmountModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SetNewModule(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new SetTypeModule(), this);
        

        // registers listener events
        Bukkit.getPluginManager().registerEvents(new SongPlayer(), this);
        Bukkit.getPluginManager().registerEvents(new SongControlMenu(), this);
        
        // MainMenu1 was already registered above, so a second instance listens as well and its
        // handlers run twice per event.
        Bukkit.getServer().getPluginManager().registerEvents(new MainMenu1(), this);

        Metrics metrics = new Metrics(this);
    }

    @EventHandler
    public void CheckForUpdates(PlayerJoinEvent e) {
        // A new updater is built for every player join, and the check runs on the join event's
        // thread.
        SpigotUpdater updater = new SpigotUpdater(this, 57317);
        Player p = e.getPlayer();

        try {
            // Any failure in the check or the message is caught and only logged, so a player can
            // still join.
            if (updater.checkForUpdates()) {
                if (p.isOp() || p.hasPermission("realradio.updatemessage")) {
                    FancyMessage message = new FancyMessage("An update has found for the RealRadio plugin! Click ")
                            .color(ChatColor.GRAY)
                            .then("HERE")
                            .color(ChatColor.GOLD)
                            .style(ChatColor.BOLD)
                            .tooltip(ChatColor.AQUA + "Click here to download the newest version!", ChatColor.GRAY + "Your version: " + ChatColor.AQUA + getDescription().getVersion() + ChatColor.GRAY + " Latest: " + ChatColor.AQUA + updater.getLatestVersion())
                            .link(updater.getResourceURL())
                            .then(" to download the newest version!")
                            .color(ChatColor.GRAY);

                    message.send(p);
                }
            }
        } catch (Exception eee) {
            this.getLogger().warning("Could not check for updates! Report this:");
            eee.printStackTrace();
        }
    }

    @EventHandler
    public void join(PlayerJoinEvent e) {
        // Seeds an empty recentlyPlayed list once per player UUID. The players file is saved only
        // when the list is first created.
        if (!FileManager.getPlayers().contains(e.getPlayer().getUniqueId() + ".recentlyPlayed")) {
            FileManager.getPlayers().set(e.getPlayer().getUniqueId() + ".recentlyPlayed", Lists.newArrayList());
            FileManager.savePlayers();
        }
    }
    
    /**
     * AsyncPlayerChatEvent fires off the main thread, yet these exact chat words open inventories
     * from inside it.
     */
    @EventHandler
    public void onSpeak(AsyncPlayerChatEvent e) {
    	if (e.getMessage().equals("kaas")) {
    		SongControlMenu.openControlMenu(e.getPlayer());
    	}
    	
    	if (e.getMessage().equals("merp")) {
    		MainMenu1.openMainMenu(e.getPlayer(), 1);
    	}
    }
}
