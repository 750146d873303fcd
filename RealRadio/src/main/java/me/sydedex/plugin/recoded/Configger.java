/*
 * Registers default values for the two configuration files. config.yml gets menu titles, button
 * names and the no-permission text. radios.yml gets one sample language, one section and one
 * station. The radios defaults show the layout the menus and the command read: a language key with
 * language* fields, a section key under it with section* fields, and stations under
 * <section>.radios with radio* fields and a radioLink. addDefault only fills gaps, so values
 * already present in the files win.
 */
package me.sydedex.plugin.recoded;

import com.google.common.collect.Lists;

import me.sydedex.plugin.main.Main;

import org.bukkit.configuration.file.FileConfiguration;

public class Configger {

    /**
     * Both fields are read once, when the class first loads at the first fillConfig call. Later
     * reloads of either file are not seen through them.
     */
    private static FileConfiguration config = Main.getInstance().getConfig();
    private static FileConfiguration radios = FileManager.getRadios();

    public static void fillConfig(){
        config.addDefault("mainMenuTitle", "&b&lRealRadios - Select a language");
        config.addDefault("sectionMenuTitle", "&b&lRealRadios - Select a station");
        config.addDefault("radiosMenuTitle", "&b&lRealRadios - Select a radio");
        config.addDefault("closeItemTitle", "&cClose");
        config.addDefault("previousItemTitle", "&bPrevious page");
        config.addDefault("nextItemTitle", "&bNext page");
        config.addDefault("noPermission", "&cYou don't have permission to do this");

        // The menus pass this name to Material.valueOf, so a name that is not a Material constant
        // throws when the menu is built.
        radios.addDefault("dutch.languageMaterialItem", "WOOL");
        radios.addDefault("dutch.languageMaterialAmount", 1);
        radios.addDefault("dutch.languageMaterialData", 1);
        radios.addDefault("dutch.languageDisplayName", "&6&lDutch");
        radios.addDefault("dutch.languageMaterialLore", Lists.newArrayList(" ", "&7Click to open the Dutch radios"));

        radios.addDefault("dutch.skyradio.sectionMaterialItem", "WOOL");
        radios.addDefault("dutch.skyradio.sectionMaterialAmount", 1);
        radios.addDefault("dutch.skyradio.sectionMaterialData", 0);
        radios.addDefault("dutch.skyradio.sectionDisplayName", "&b&lSkyRadio");
        radios.addDefault("dutch.skyradio.sectionMaterialLore", Lists.newArrayList(" ", "&7Click to open the SkyRadio stations"));

        // A station sits under the radios child of its section; the /radio play command and the
        // menus both build the path language.section.radios.station.
        radios.addDefault("dutch.skyradio.radios.mainStation.radioMaterialItem", "WOOL");
        radios.addDefault("dutch.skyradio.radios.mainStation.radioMaterialAmount", 1);
        radios.addDefault("dutch.skyradio.radios.mainStation.radioMaterialData", 3);
        radios.addDefault("dutch.skyradio.radios.mainStation.radioDisplayName", "&fMain station");
        radios.addDefault("dutch.skyradio.radios.mainStation.radioMaterialLore", Lists.newArrayList(" ", "&7Listen to SkyRadio's Main station", "&7Right click to play"));
        radios.addDefault("dutch.skyradio.radios.mainStation.radioLink", "https://player.talparadio.nl/brand/sky-radio/sky-radio");

    }
}
