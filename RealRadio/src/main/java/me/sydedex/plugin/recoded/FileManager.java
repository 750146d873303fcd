/*
 * Owns radios.yml in the plugin's data folder and the configuration loaded from it, shared through
 * static fields. setupFiles must run first, because the other methods use the file and the
 * configuration it sets. saveRadios writes the current configuration back to disk, and
 * reloadRadios swaps in a fresh load.
 */
package me.sydedex.plugin.recoded;

import java.io.File;
import java.io.IOException;

import me.sydedex.plugin.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

    static FileConfiguration radios;
    static File radiosFile;



    public static void setupFiles(){
        radiosFile = new File(Main.getInstance().getDataFolder(), "radios.yml");

        // A failure to create the file is only logged; loading from the file still goes ahead
        // below.
        if (!radiosFile.exists()){
            try {
                radiosFile.createNewFile();
            } catch (IOException e) {
                Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create radios.yml file!");
            }
        }
        radios = YamlConfiguration.loadConfiguration(radiosFile);
    }

    public static FileConfiguration getRadios(){
        return radios;
    }

    public static void saveRadios(){
        try {
            radios.save(radiosFile);
        } catch (IOException e) {
            Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save radios.yml file!");
        }
    }
    /**
     * Replaces the configuration object, so references taken earlier from getRadios keep pointing
     * at the old one.
     */
    public static void reloadRadios(){
        radios = YamlConfiguration.loadConfiguration(radiosFile);
    }
}
