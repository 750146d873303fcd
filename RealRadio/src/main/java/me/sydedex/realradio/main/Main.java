/*
 * Starts the plugin on a server and reacts to a few player events. onEnable probes whether the
 * server knows flattened material names and refuses 1.8 versions. Only when NoteBlockAPI is
 * enabled does it set the shared instance, prepare the config, radios and players files, bind
 * three commands and register this class plus the menu, admin-module and song listeners; otherwise
 * it logs and disables itself. The static instance and color helper are how other classes reach
 * the config. On join, permitted players get an update notice, and players without a
 * recently-played list get an empty one; two exact chat words open menus.
 */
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
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
    implements Listener {
	
	/**
	 * Assigned only inside onEnable's NoteBlockAPI branch, so it stays null until that branch has
	 * run; getInstance and color depend on it.
	 */
	private static Main instance;
	
	/**
	 * Set by the material probe in onEnable and read by the menus to choose between damage-value
	 * variants and flattened material names.
	 */
	public static boolean isNewVersion = false;

	public static Main getInstance() {
		return instance;
	}
	
	/**
	 * Takes a config path, not text: the string stored there has its '&' codes turned into chat
	 * colors, so a stored "&aOn" comes back as a green "On".
	 */
	public static String color(String configpath) {
		return ChatColor.translateAlternateColorCodes('&', getInstance().getConfig().getString(configpath));
	}

	public void onEnable() {
		
		try {
			  // only newer versions know the RED_WOOL material
			  Material.valueOf("RED_WOOL");
			  isNewVersion = true;
			} catch(Exception e) {
								
				// Material.valueOf throws for a constant name the server lacks, which lands here
				// on servers before flattening.
				isNewVersion = false;
				
			}
		
		// A prefix test, so a 1.8 version string is refused, regardless of what the material probe
		// found.
		if (Bukkit.getBukkitVersion().startsWith("1.8")) {
			Bukkit.getConsoleSender().sendMessage(
					ChatColor.RED + "[RealRadio] 1.8 is not supported - shutting down the plugin");
			Bukkit.getPluginManager().disablePlugin(this);
			
			return;
			
		}
		

		// NoteBlockAPI is required: all setup runs inside this block and ends in an early return,
		// so the lines after the block only run when the dependency is absent.
		if (Bukkit.getPluginManager().isPluginEnabled("NoteBlockAPI")) {
			Bukkit.getConsoleSender().sendMessage(
					ChatColor.GREEN + "[RealRadio] Found NoteBlockAPI! You can now use the plugin and the music feature");
			
			// HeadDatabase is optional and only logged here; the menus check for it again each
			// time they build an item.
			if (Bukkit.getPluginManager().isPluginEnabled("HeadDatabase")) {
				Bukkit.getConsoleSender()
				.sendMessage(ChatColor.GREEN + "[RealRadio] Found HeadDatabase! You can set their heads as material using 'hdb-<ID>'");
			}

			// Set before any setup below, so code reached from here can already use getInstance
			// and color.
			instance = this;

			FileManager.setupFiles();

			// Defaults are copied in and written to disk, then reloadConfig rereads the file, so
			// later getConfig calls see the saved state.
			Configger.fillConfig();
			getConfig().options().copyDefaults(true);
			saveConfig();
			
			reloadConfig();
			
			// The same copy-defaults, save and reload order is applied to the radios and players
			// files that FileManager holds.
			FileManager.getRadios().options().copyDefaults(true);
			FileManager.saveRadios();
			FileManager.reloadRadios();
			
			FileManager.getPlayers().options().copyDefaults(true);
			FileManager.savePlayers();
			FileManager.reloadPlayers();

			// Each name must be declared in the plugin descriptor, because Bukkit's getCommand
			// returns null for undeclared commands.
			getCommand("realradioadmin").setExecutor(new RadioAdmin());
			
			getCommand("realradio").setExecutor(new Radio());
			getCommand("realradio").setTabCompleter(new RadioCommandTabCompletion());
			
			getCommand("radiocontrol").setExecutor(new RadioControl());


			// This class is registered for its own join and chat handlers; the other listeners are
			// menus, admin modules and the song player.
			Bukkit.getServer().getPluginManager().registerEvents(this, this);
			Bukkit.getServer().getPluginManager().registerEvents(new MainMenu1(), this);
			Bukkit.getServer().getPluginManager().registerEvents(new LanguageRadios1(), this);
			Bukkit.getServer().getPluginManager().registerEvents(new SectionRadios1(), this);
			Bukkit.getServer().getPluginManager().registerEvents(new RecentlyPlayedMenu(), this);
			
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
			
			
			Bukkit.getPluginManager().registerEvents(new SongPlayer(), this);
			Bukkit.getPluginManager().registerEvents(new SongControlMenu(), this);

			
			// Built only for its constructor; the reference is not used afterwards.
			@SuppressWarnings("unused")
			Metrics metrics = new Metrics(this);
			// Skips the missing-dependency message and disable call below.
			return;
		}
		Bukkit.getConsoleSender().sendMessage(
				ChatColor.RED + "[RealRadio] Couldn't find NoteBlockAPI! This is a requirement in order to run this plugin");
		Bukkit.getPluginManager().disablePlugin(this);
	}

    /**
     * Runs on every join and builds a new updater each time. Only ops or holders of
     * realradio.updatemessage see the clickable notice, whose tooltip shows the installed and
     * latest versions and whose link opens the updater's resource URL. Any exception is logged,
     * and the join goes on.
     */
    @EventHandler
    public void CheckForUpdates(final PlayerJoinEvent e) {
        SpigotUpdater updater = new SpigotUpdater(this, 57317);
        final Player p = e.getPlayer();
        try {            
            if (updater.checkForUpdates()) {                                        
                
        		if (p.isOp() || p.hasPermission("realradio.updatemessage")) {
        			
        			new FancyMessage("An update has found for the RealRadio plugin! Click ").color(ChatColor.GRAY)
        			.then("HERE").color(ChatColor.GOLD).style(ChatColor.BOLD)
        			.tooltip(ChatColor.AQUA + "Click here to download the newest version!", 
        					ChatColor.GRAY + "Your version: " + ChatColor.AQUA + getDescription().getVersion() + ChatColor.GRAY + " Latest: " + ChatColor.AQUA + updater.getLatestVersion())
        			.link(updater.getResourceURL())
        			.then(" to download the newest version!").color(ChatColor.GRAY).send(p);
        			
        		}
        		                
            }
        } catch (Exception ee) {
            getLogger().warning("Could not check for updates! Report this:");
            ee.printStackTrace();
        }
     }
	
    /**
     * Seeds an empty list under "<uuid>.recentlyPlayed" only when the key is absent, so existing
     * history is kept, and the file is saved only on that first write. RecentlyPlayedMenu reads
     * this list.
     */
    @EventHandler
    public void join(PlayerJoinEvent e) {
    	if (!FileManager.getPlayers().contains(e.getPlayer().getUniqueId() + ".recentlyPlayed")) {
    		FileManager.getPlayers().set(e.getPlayer().getUniqueId() + ".recentlyPlayed", Lists.newArrayList());
    		FileManager.savePlayers();
    	}
    }
    
  // Chat arrives off the server's main thread, so the menus are opened there through the scheduler.
  @EventHandler
  public void onSpeak(AsyncPlayerChatEvent e) {
    // The message must match exactly and case-sensitively; the event is not cancelled, so the word
    // is still sent to chat.
    if (e.getMessage().equals("kaas")) {
	      Bukkit.getScheduler().runTask(this, () -> SongControlMenu.openControlMenu(e.getPlayer()));
    }
    
    if (e.getMessage().equals("merp")) {
    	
    	// Opens page 1 of the main menu.
    	Bukkit.getScheduler().runTask(this, () -> MainMenu1.openMainMenu(e.getPlayer(), 1));
    }
  }
	
	
}
