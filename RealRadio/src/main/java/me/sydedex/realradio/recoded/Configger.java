/*
 * Registers fallback values for two Bukkit FileConfiguration objects. One is the plugin's main
 * config, which holds every player-facing message and menu title. The other is the radios file,
 * which gets a sample language, section and radio tree. fillConfig makes only addDefault calls, so
 * it changes no stored value; a later get of one of these keys returns the default when the file
 * lacks that key. The seeded radios tree has the shape GetUtils walks: language keys at the top,
 * sections beside each language's own fields, and radios under each section's "radios" child.
 */
package me.sydedex.realradio.recoded;

import com.google.common.collect.Lists;

import me.sydedex.realradio.main.Main;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds no instance state; both configurations sit in static fields shared by every call to
 * fillConfig.
 */
public class Configger {
	
    /**
     * Set once, when the class is first loaded, so Main.getInstance() must already return the
     * running plugin by then. If the plugin's getConfig later returns a different object, this
     * field still points at the one taken here.
     */
    private static FileConfiguration config = Main.getInstance().getConfig();
    /**
     * Captured at class load in the same way; if FileManager.getRadios() returned null at that
     * moment, every radios.addDefault call below throws NullPointerException.
     */
    private static FileConfiguration radios = FileManager.getRadios();

    /**
     * The order of the calls does not matter, since each addDefault sets the fallback for one path
     * and a repeated path overwrites the earlier default. Under Bukkit's defaults model these
     * values are written to disk only when copyDefaults is enabled and the configuration is saved;
     * nothing here does either.
     */
    public static void fillConfig() {
    	// global config (config.yml)
        config.addDefault("clickToPlayMessage", "\n&7For &7legacy &7reasons &7we &7have &7to &7ask &7you &7for &7permission &7to &7open &7a &7link. &aClick &ahere &ato &aplay &athe &aradio &astation!\n");
        // Text values keep the '&' colour codes untranslated; turning them into chat colours is
        // left to whatever reads them.
        config.addDefault("clickToPlayHover", "&bClick here to open the link");
        config.addDefault("mainMenuTitle", "&b&lRealRadios - Select a language");
        config.addDefault("sectionMenuTitle", "&b&lRealRadios - Select a station");
        config.addDefault("radiosMenuTitle", "&b&lRealRadios - Select a radio");
        config.addDefault("recentlyPlayedMenuTitle", "&b&lRealRadios - Recently played");
        config.addDefault("closeItemTitle", "&cClose");
        config.addDefault("previousItemTitle", "&bPrevious page");
        config.addDefault("nextItemTitle", "&bNext page");
        config.addDefault("goBackItemTitle", "&bGo to main page/back");
        config.addDefault("goBackItemRightClick","&7Right click to go to the main page");
        config.addDefault("goBackItemLeftClick", "&7Left click to go back to the previous page");
        config.addDefault("noPermission", "&cYou don't have permission to do this");
        config.addDefault("tooManyArguments", "&cYou gave too many arguments");
        config.addDefault("noRadiosFound", "&cCouldn't find any radios!");
        config.addDefault("recentOpenedItemTitle", "&aRecent Played");
        
        // modules (config.yml)
        config.addDefault("modules.typeExitToStop", "&cType 'exit' to stop the module");
        // Dotted paths such as "modules.stoppedModule" create nested YAML sections, so all module
        // messages end up under one "modules" key.
        config.addDefault("modules.stoppedModule", "&cYou stopped the module");

        config.addDefault("modules.noSpaces", "&cYou can't use spaces! Make sure it's only one argument");
        // Tokens like %language% are plain text in the stored value; nothing in this class
        // replaces them, so the code that sends the message must substitute the name.
        config.addDefault("modules.languageAlreadyExist", "&cThere already is a language named '%language%'");
        config.addDefault("modules.languageCreated", "&aSuccessful created a language named '%language%'");
        config.addDefault("modules.languageNotExist", "&cThere is no language named '%language%'");
        config.addDefault("modules.languageRemoved", "&aYou removed a language named '%language%'");
        config.addDefault("modules.languageNotRemoved", "&cYou stopped the module from removing a language named '%language%'");
        config.addDefault("modules.sectionNotExist", "&cThere is no section named '%section%'");
        config.addDefault("modules.sectionAlreadyExist", "&cThere already is a section named '%section%'");
        config.addDefault("modules.sectionCreated", "&aSuccessful created a section named '%section%'");
        config.addDefault("modules.sectionRemoved", "&aYou removed a section named '%section%'");
        config.addDefault("modules.sectionNotRemoved", "&cYou stopped the module from removing a section named '%section%'");
        config.addDefault("modules.radioCreated", "&aSuccessful created a radio named '%radio%'");
        config.addDefault("modules.radioAlreadyExist", "&cThere already is a radio named '%radio%'");
        config.addDefault("modules.radioNotExist", "&cThere is no radio named '%radio%'");
        config.addDefault("modules.radioRemoved", "&aYou removed a radio named '%radio%'");
        config.addDefault("modules.radioNotRemoved", "&cYou stopped the module from removing a radio named '%radio%'");

        config.addDefault("modules.aboutRemoveLanguage", "&cYou're about to remove a language named '%language%' with all its sections and radios");
        config.addDefault("modules.aboutRemoveRadio", "&cYou're about to remove a radio named '%radio%'");
        config.addDefault("modules.aboutRemoveSection", "&cYou're about to remove a section named '%section% with all its radios");
        config.addDefault("modules.selectedLanguage", "&aYou selected a language named '%language%'");
        config.addDefault("modules.selectedSection", "&aYou selected a section named '%section%'");
        config.addDefault("modules.selectedRadio", "&aYou selected a radio named '%radio%'");
        config.addDefault("modules.selectedOptionLanguage", "&aYou selected the option 'language'");
        config.addDefault("modules.selectedOptionSection", "&aYou selected the option 'section'");
        config.addDefault("modules.selectedOptionRadio", "&aYou selected the option 'radio'");

        config.addDefault("modules.typeLanguageName", "&bType the language name in the chat");
        config.addDefault("modules.typeSectionName", "&bType the section name in the chat");
        config.addDefault("modules.typeRadioName", "&bType the radio name in the chat");
        config.addDefault("modules.typeConfirm", "&bType 'yes' or 'no' in the chat");
        config.addDefault("modules.typeLanguageDisplayName", "&bType the language DisplayName in the chat");
        config.addDefault("modules.typeSectionDisplayName", "&bType the section DisplayName in the chat");
        config.addDefault("modules.typeRadioDisplayName", "&bType the radio DisplayName in the chat");
        config.addDefault("modules.typeSectionLink", "&bType the section link-address in the chat");
        config.addDefault("modules.typeRadioLink", "&bType the radio link-address in the chat");
        config.addDefault("modules.typeMaterialAmount", "&bType the Material amount in the chat");
        config.addDefault("modules.typeMaterialData", "&bType the material data in the chat");
        config.addDefault("modules.typeMaterialName", "&bType the material name in the chat");
        config.addDefault("modules.typeBoolean", "&bType a boolean (true/false)");
        config.addDefault("modules.typeType", "&bType 'radio', 'song' or 'playlist'");

        config.addDefault("modules.setLanguageDisplayName", "&aSuccessful set the displayName of '%language%' to %displayName%");
        config.addDefault("modules.setSectionDisplayName", "&aSuccessful set the displayName of '%section%' to %displayName%");
        config.addDefault("modules.setRadioDisplayName", "&aSuccessful set the displayName of '%radio%' to %displayName%");
        config.addDefault("modules.setSectionLink", "&aSuccessful set the link of '%section%' to '%link%'");
        config.addDefault("modules.setRadioLink", "&aSuccessful set the link of '%radio%' to '%link%'");
        config.addDefault("modules.setLanguageMaterialAmount", "&aSuccessful set the material amount of '%language%' to %amount%");
        config.addDefault("modules.setSectionMaterialAmount", "&aSuccessful set the material amount of '%section%' to %amount%");
        config.addDefault("modules.setRadioMaterialAmount", "&aSuccessful set the material amount of '%radio%' to %amount%");
        config.addDefault("modules.setLanguageMaterialData", "&aSuccessful set the material data of '%language%' to %data%");
        config.addDefault("modules.setSectionMaterialData", "&aSuccessful set the material data of '%section%' to %data%");
        config.addDefault("modules.setRadioMaterialData", "&aSuccessful set the material data of '%radio%' to %data%");
        config.addDefault("modules.setLanguageMaterialName", "&aSuccessful set the material name of '%language%' to %name%");
        config.addDefault("modules.setSectionMaterialName", "&aSuccessful set the material name of '%section%' to %name%");
        config.addDefault("modules.setRadioMaterialName", "&aSuccessful set the material name of '%radio%' to %name%");
        config.addDefault("modules.setNewOption", "&aSuccessful set the new option of '%radio%' to '%boolean%'");
        config.addDefault("modules.setTypeOption", "&aSuccessful set the type option of '%radio%' to '%type%'");

        // These placeholders suit the comma-separated strings GetUtils builds. For example, a
        // radios file with languages dutch and english gives getKeys "[dutch, english]", and after
        // its brackets are stripped %languages% becomes "dutch, english".
        config.addDefault("modules.existingLanguages", "&8Existing languages: &o%languages%");
        config.addDefault("modules.existingSections", "&8Existing sections: &o%sections%");
        config.addDefault("modules.existingRadios", "&8Existing radios: &o%radios%");

        // Each ...InputInvalid message answers one of the prompts above: confirmInputInvalid
        // follows typeConfirm, numberInputInvalid follows the amount and data prompts,
        // booleanInputInvalid follows typeBoolean and typeInputInvalid follows typeType.
        config.addDefault("modules.confirmInputInvalid", "&cYour input was invalid. Choose between 'yes' and 'no'");
        config.addDefault("modules.allOptionsInputInvalid", "Your input was invalid. Choose between 'language', 'section' and 'radio'");
        config.addDefault("modules.twoOptionsInputInvalid", "Your input was invalid. Choose between 'section' and 'radio'");
        config.addDefault("modules.numberInputInvalid", "&cYour input was invalid. You can only give a number");
        config.addDefault("modules.booleanInputInvalid", "&cYour input was invalid. You can only give a boolean");
        config.addDefault("modules.typeInputInvalid", "&cYour input was invalid. Choose between 'radio', 'song' and 'playlist'");

        // Keys under modules.start use lowercase module names, one per module; Bukkit paths are
        // case-sensitive, so any lookup must use exactly this spelling.
        config.addDefault("modules.start.createlanguage", "&bNow starting the language creating module. Type a language name in the chat to create it");
        config.addDefault("modules.start.removelanguage", "&bNow starting the language removing module. Type a language name in the chat to remove it");
        config.addDefault("modules.start.createsection", "&bNow starting the section creating module. Type a language name in the chat");
        config.addDefault("modules.start.removesection", "&bNow starting the section removing module. Type a language name in the chat");
        config.addDefault("modules.start.createradio", "&bNow starting the radio creating module. Type a language name in the chat");
        config.addDefault("modules.start.removeradio", "&bNow starting the radio removing module. Type a language name in the chat");
        config.addDefault("modules.start.setdisplayname", "&bNow starting the set displayName module. Select a type: 'language', 'section' or 'radio'");
        config.addDefault("modules.start.setlink", "&bNow starting the set link module. Select a type: 'section' or 'radio'");
        config.addDefault("modules.start.setmaterial", "&bNow starting the set material module. Select a type: 'language', 'section' or 'radio'");
        config.addDefault("modules.start.setdata", "&bNow starting the set material data module. Select a type: 'language', 'section' or 'radio'");
        config.addDefault("modules.start.setamount", "&bNow starting the set material amount module. Select a type: 'language', 'section' or 'radio'");
        config.addDefault("modules.start.setnew", "&bNow starting the set new option module. Select a type: 'language', 'section' or 'radio'");
        config.addDefault("modules.start.settype", "&bNow starting the set type option module. Select a type: 'section' or 'radio'");

        // radios
        radios.addDefault("dutch.languageMaterialItem", "WOOL");
        // Language-level fields carry the "language" prefix. GetUtils.getSectionsList removes
        // these five names, plus a few shared ones, from the keys under a language. For a language
        // stored with these defaults, the only name left is "skyradio".
        radios.addDefault("dutch.languageMaterialAmount", 1);
        radios.addDefault("dutch.languageMaterialData", 1);
        radios.addDefault("dutch.languageDisplayName", "&6&lDutch");
        // Lore defaults are string lists; the first entry is a single space, so the lore starts
        // with a line that shows no text.
        radios.addDefault("dutch.languageMaterialLore", Lists.newArrayList(" ", "&7Click to open the Dutch radios"));

        // Section fields use the "section" prefix and sit directly under the section key, beside
        // its "radios" child. GetUtils.getRadiosList reads keys one level further down, under
        // "dutch.skyradio.radios", so these fields never appear among its results.
        radios.addDefault("dutch.skyradio.sectionMaterialItem", "WOOL");
        radios.addDefault("dutch.skyradio.sectionMaterialAmount", 1);
        radios.addDefault("dutch.skyradio.sectionMaterialData", 0);
        radios.addDefault("dutch.skyradio.sectionDisplayName", "&b&lSkyRadio");
        radios.addDefault("dutch.skyradio.sectionMaterialLore", Lists.newArrayList(" ", "&7Click to open the SkyRadio stations"));

        // Radio entries use a third prefix, "radio", and sit one level below the "radios" key. As
        // a result, getRadiosList("skyradio", "dutch") yields ["mainStation"], the entry name, and
        // not its field names.
        radios.addDefault("dutch.skyradio.radios.mainStation.radioMaterialItem", "WOOL");
        radios.addDefault("dutch.skyradio.radios.mainStation.radioMaterialAmount", 1);
        radios.addDefault("dutch.skyradio.radios.mainStation.radioMaterialData", 3);
        radios.addDefault("dutch.skyradio.radios.mainStation.radioDisplayName", "&fMain station");
        radios.addDefault("dutch.skyradio.radios.mainStation.radioMaterialLore", Lists.newArrayList(" ", "&7Listen to SkyRadio's Main station", "&7Right click to play"));
        // In these defaults only the radio level gets a radioLink; the section and language
        // entries hold display fields only.
        radios.addDefault("dutch.skyradio.radios.mainStation.radioLink", "https://player.talparadio.nl/brand/sky-radio/sky-radio");
    }
}
