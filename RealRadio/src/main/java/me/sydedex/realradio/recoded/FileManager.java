/*
 * Keeps the plugin's two YAML stores, radios.yml and players.yml, and the songs folder in static
 * fields that every caller shares; all three live under the plugin data folder. setupFiles must
 * run first, because until then the getters return null and the save and reload methods would
 * dereference null fields. Callers read and edit the in-memory FileConfiguration. They then call
 * the matching save method to write it back, or the reload method to drop their edits and reread
 * the file.
 */
package me.sydedex.realradio.recoded;

import java.io.File;
import java.io.IOException;

import me.sydedex.realradio.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
    static FileConfiguration radios;
    static File radiosFile;

    static FileConfiguration players;
    static File playersFile;

    static File songsFolder;

    /**
     * mkdirs also creates the plugin data folder, which does not exist yet on the first start.
     */
    public static void setupFiles() {
        radiosFile = new File(Main.getInstance().getDataFolder(), "radios.yml");
        songsFolder = new File(Main.getInstance().getDataFolder(), "songs");
        if (!songsFolder.exists()) {
            if (!songsFolder.mkdirs())
                Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create the songs directory!");
        }

        // Creating this file relies on the data folder made by the mkdirs call above, so this step
        // has to stay after it.
        if (!radiosFile.exists()) {
            try {
                radiosFile.createNewFile();
            } catch (IOException e) {
                Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create radios.yml file!");
            }
        }

        radios = YamlConfiguration.loadConfiguration(radiosFile);

        playersFile = new File(Main.getInstance().getDataFolder(), "players.yml");

        if (!playersFile.exists()) {
            try {
                playersFile.createNewFile();
            } catch (IOException e) {
                Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create players.yml file!");
            }
        }
        players = YamlConfiguration.loadConfiguration(playersFile);
    }

    public static FileConfiguration getRadios() {
        return radios;
    }

    public static void saveRadios() {
        try {
            // A failed write is only logged, so the edits stay in memory and the caller is not
            // told.
            radios.save(radiosFile);
        } catch (IOException e) {
            Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save radios.yml file!");
        }
    }

    public static void reloadRadios() {
        // This replaces the stored object rather than refreshing it, so a FileConfiguration
        // fetched earlier through getRadios keeps its old contents, and later edits made to that
        // old object are not saved.
        radios = YamlConfiguration.loadConfiguration(radiosFile);
    }

    public static FileConfiguration getPlayers() {
        return players;
    }

    public static void savePlayers() {
        try {
            players.save(playersFile);
        } catch (IOException e) {
            Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save players.yml file!");
        }
    }

    public static void reloadPlayers() {
        players = YamlConfiguration.loadConfiguration(playersFile);
    }

    public static File getSongs() {
        return songsFolder;
    }
}
