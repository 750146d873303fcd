/*
 * Seeds a Bukkit FileConfiguration, obtained from FileManager, with default menu entries arranged
 * as a three-level tree: language, then section, then radio. Each create method writes a fixed set
 * of item fields under a dot-separated path, but only for keys that are not already present, so
 * values already in the configuration are kept. The fields are material, amount, data, display
 * name and lore, plus a link for radios. createSection and createRadio first check that their
 * parent path exists, so calls must run parent first. loadRadios follows that order: one language,
 * then each section followed by its radios, and finally a save through FileManager.
 */
package me.sydedex.realradio.extension;

import com.google.common.collect.Lists;

import java.util.List;

import me.sydedex.realradio.recoded.FileManager;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds only static members; nothing is instantiated, and every method reads and writes the shared
 * radios field.
 */
public class StationHandler {

    /**
     * Read once, when the class is first initialized, so every method below writes into this one
     * configuration object; if FileManager later returns a different object, this field still
     * points to the one read here.
     */
    static FileConfiguration radios = FileManager.getRadios();

    /**
     * Writes the five top-level fields of one language entry under lang + ".fieldName". Unlike the
     * two methods below, it has no parent check, so this is the call that makes the path lang
     * exist, which createSection then requires. Example: createLanguage("dutch", "WOOL", 1, 1,
     * ...) on an empty configuration yields dutch.languageMaterialItem = WOOL,
     * dutch.languageMaterialAmount = 1, dutch.languageMaterialData = 1, and so on.
     */
    public static void createLanguage(String lang, String material, int amount, int data, String name, List<String> lore) {
        // Each field is guarded on its own, so a language that already has some of its fields
        // keeps them and only the missing ones are filled; running the method twice with any
        // arguments changes nothing the second time.
        if (!radios.contains(lang + ".languageMaterialItem"))
            radios.set(lang + ".languageMaterialItem", material);

        if (!radios.contains(lang + ".languageMaterialAmount"))
            radios.set(lang + ".languageMaterialAmount", amount);

        // The data value is stored as the plain int passed in; nothing in this class checks it
        // against the material.
        if (!radios.contains(lang + ".languageMaterialData"))
            radios.set(lang + ".languageMaterialData", data);

        if (!radios.contains(lang + ".languageDisplayName"))
            radios.set(lang + ".languageDisplayName", name);

        // Lore is stored as a list of strings in the order given, the leading single-space line
        // included.
        if (!radios.contains(lang + ".languageMaterialLore"))
            radios.set(lang + ".languageMaterialLore", lore);
    }

    /**
     * Same pattern one level down: the five section fields go under lang + "." + section. The
     * whole body is skipped when the language path is absent, so a section for a language that
     * createLanguage has not created is dropped silently, with no exception or return value to
     * show it.
     */
    public static void createSection(String lang, String section, String material, int amount, int data, String name, List<String> lore) {
        // Bukkit splits paths on its default '.' separator, so a lang or section string that
        // itself contains a dot would be read as extra nesting levels; the keys used in this class
        // are all dot-free.
        if (radios.contains(lang)) {
            // Example: lang "dutch" and section "abc" give the path dutch.abc.sectionMaterialItem.
            // The section fields and the "radios" child node that createRadio adds sit side by
            // side under the same dutch.abc node.
            if (!radios.contains(lang + "." + section + ".sectionMaterialItem"))
                radios.set(lang + "." + section + ".sectionMaterialItem", material);

            if (!radios.contains(lang + "." + section + ".sectionMaterialAmount"))
                radios.set(lang + "." + section + ".sectionMaterialAmount", amount);

            if (!radios.contains(lang + "." + section + ".sectionMaterialData"))
                radios.set(lang + "." + section + ".sectionMaterialData", data);

            if (!radios.contains(lang + "." + section + ".sectionDisplayName"))
                radios.set(lang + "." + section + ".sectionDisplayName", name);

            if (!radios.contains(lang + "." + section + ".sectionMaterialLore"))
                radios.set(lang + "." + section + ".sectionMaterialLore", lore);
        }
    }

    /**
     * Third level: a radio's six fields, its link among them, go under lang.section.radios.radio.
     * All radios of a section share that section's "radios" child, so a radio key only has to be
     * unique within its own section. Nothing is written unless lang.section already exists, which
     * createSection must have made first.
     */
    public static void createRadio(String lang, String section, String radio, String material, int amount, int data, String name, String link, List<String> lore) {
        // Requiring the section path also implies that the language exists, since the section
        // lives under it. Path keys are case-sensitive, so a section name spelled "Abc" here when
        // it was created as "abc" makes the whole call write nothing.
        if (radios.contains(lang + "." + section)) {
            if (!radios.contains(lang + "." + section + ".radios." + radio + ".radios." + radio)) {
                // Same per-field guard as in the other methods: an existing radio keeps any field
                // already set, and only a field missing from it is added with the value passed
                // here.
                if (!radios.contains(lang + "." + section + ".radios." + radio + ".radioMaterialItem"))
                    radios.set(lang + "." + section + ".radios." + radio + ".radioMaterialItem", material);

                if (!radios.contains(lang + "." + section + ".radios." + radio + ".radioMaterialAmount"))
                    radios.set(lang + "." + section + ".radios." + radio + ".radioMaterialAmount", amount);

                if (!radios.contains(lang + "." + section + ".radios." + radio + ".radioMaterialData"))
                    radios.set(lang + "." + section + ".radios." + radio + ".radioMaterialData", data);

                if (!radios.contains(lang + "." + section + ".radios." + radio + ".radioDisplayName"))
                    radios.set(lang + "." + section + ".radios." + radio + ".radioDisplayName", name);

                if (!radios.contains(lang + "." + section + ".radios." + radio + ".radioMaterialLore"))
                    radios.set(lang + "." + section + ".radios." + radio + ".radioMaterialLore", lore);

                // The link is stored as plain text exactly as passed; any '#' fragment, '+' or
                // percent-escape in it is kept unchanged, since nothing in this class parses it.
                if (!radios.contains(lang + "." + section + ".radios." + radio + ".radioLink"))
                    radios.set(lang + "." + section + ".radios." + radio + ".radioLink", link);
            }
        }
    }

    /**
     * Registers the built-in default tree and then saves it. Because every write is guarded,
     * calling this on each start adds any entries or fields that are missing without undoing edits
     * already made to those values. An entry that was removed from the configuration, however, is
     * written back on the next run.
     */
    public static void loadRadios() {
        // Must come before every createSection below, because each of them checks that the "dutch"
        // path exists, and on an empty configuration only this call creates it.
        createLanguage("dutch", "WOOL", 1, 1, "&6&lDutch", Lists.newArrayList(
                " ",
                "&7Click to open the Dutch radios"
        ));

        // First section under the language; it has to precede its own createRadio calls, which
        // check for dutch plus this section key. The radios that follow pass data 3, while this
        // section entry passes 0; each level stores its own value independently.
        createSection("dutch", "skyradio", "WOOL", 1, 0, "&b&lSkyRadio", Lists.newArrayList(
                " ",
                "&7Click to open the SkyRadio stations"
        ));

        // The radio key mainStation recurs in several sections below; the paths stay distinct
        // because the section key is part of each one, giving
        // dutch.<section>.radios.mainStation.radioLink for this entry's link.
        createRadio("dutch", "skyradio",
                "mainStation",
                "WOOL",
                1, 3,
                "&fMain Station",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Main station",
                        "&7Right click to play"
                ));

        // Display names alternate between two '&' prefix codes from one radio to the next; the
        // codes are stored raw as part of the string, and this class does not translate them.
        createRadio("dutch", "skyradio",
                "hits",
                "WOOL",
                1, 3,
                "&bHits",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-hits",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Hits station",
                        "&7Right click to play"
                ));

        // Every radio's lore has three lines: a single-space line, a description, and a
        // right-click hint. The order given is the order stored.
        createRadio("dutch", "skyradio",
                "summerHits",
                "WOOL",
                1, 3,
                "&fSummer Hits",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-summerhits",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's SummerHits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "lovesongs",
                "WOOL",
                1, 3,
                "&bLove Songs",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-lovesongs",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Love Songs station",
                        "&7Right click to play"
                ));

        // Keys such as 00sHits begin with digits; they are still joined into the path as plain
        // string segments, like any other key.
        createRadio("dutch", "skyradio",
                "00sHits",
                "WOOL",
                1, 3,
                "&f00's Hits",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-00s",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's 00s Hits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "10sHits",
                "WOOL",
                1, 3,
                "&b10's Hits",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-10s-hits",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's 10s Hits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "80sHits",
                "WOOL",
                1, 3,
                "&f80's Hits",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-80s",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's 80s Hits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "90sHits",
                "WOOL",
                1, 3,
                "&b90's Hits",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-90s",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's 90s Hits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "christmas",
                "WOOL",
                1, 3,
                "&fChristmas",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-christmas",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Christmas station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "feelGoodHits",
                "WOOL",
                1, 3,
                "&bFeel Good Hits",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-feel-good-hits",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Feel Good Hits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "vintageLove",
                "WOOL",
                1, 3,
                "&fVintage Love",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-popup",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Vintage Love station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "lounge",
                "WOOL",
                1, 3,
                "&bLounge",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-lounge",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Lounge station",
                        "&7Right click to play"
                ));

        // The four entries from here on are separate radios under distinct keys; each call stands
        // alone, and their order only decides the order in which the keys are first added to the
        // section.
        createRadio("dutch", "skyradio",
                "runningHitsExpert",
                "WOOL",
                1, 3,
                "&fRunning Hits Expert",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-running-hits-expert",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Running Hits Expert station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "runningHitsGevorderd",
                "WOOL",
                1, 3,
                "&bRunning Hits Gevorderd",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-running-hits-gevorderd",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Running Hits Expert station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "runningHitsStarter",
                "WOOL",
                1, 3,
                "&fRunning Hits Starter",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-running-hits-starter",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Running Hits Starter station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "runningHitsStretchRelax",
                "WOOL",
                1, 3,
                "&bRunning Hits Stretch Relax",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-running-hits-stretch-relax",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Running Hits Stretch Relax station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "skyradio",
                "singerSongwriter",
                "WOOL",
                1, 3,
                "&fSinger Songwriter",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-singer-songwriter",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Singer Songwriter station",
                        "&7Right click to play"
                ));

        // Last radio of this section; the next call opens a new section under the same language,
        // so every createRadio after it has to name that new section key to pass the parent check.
        createRadio("dutch", "skyradio",
                "smoothHits",
                "WOOL",
                1, 3,
                "&bSmooth Hits",
                "https://player.talparadio.nl/brand/sky-radio/sky-radio-smooth-hits",
                Lists.newArrayList(
                        " ",
                        "&7Listen to SkyRadio's Smooth Hits station",
                        "&7Right click to play"
                ));

        // This section display name packs several '&' codes into one string, which is stored whole
        // as a single value; the radios below pass data 5, the same as this entry.
        createSection("dutch", "radio538", "WOOL", 1, 5, "&b&lRadio &a&l5&5&l3&f&l8", Lists.newArrayList(
                " ",
                "&7Click to open the Radio538 stations"
        ));

        // Same key as the first radio of the previous section, but under a different section node,
        // so this call fills its own fields rather than finding the earlier entry's fields and
        // skipping them.
        createRadio("dutch", "radio538",
                "mainStation",
                "WOOL",
                1, 5,
                "&aMain Station",
                "https://player.talparadio.nl/brand/radio-538/radio-538",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Main station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio538",
                "top40",
                "WOOL",
                1, 5,
                "&5Top 40",
                "https://player.talparadio.nl/brand/radio-538/538-top-40",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Top 40 station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio538",
                "zomer",
                "WOOL",
                1, 5,
                "&aZomer",
                "https://player.talparadio.nl/brand/radio-538/538-zomer",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Zomer station",
                        "&7Right click to play"
                ));

        // Display name and lore here contain a non-ASCII letter; it is passed as an ordinary Java
        // string and stored like any other value.
        createRadio("dutch", "radio538",
                "verruckteStunde",
                "WOOL",
                1, 5,
                "&5Verrückte Stunde",
                "https://player.talparadio.nl/brand/radio-538/538-verruckte-stunde",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Verrückte Stunde station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio538",
                "hitzone",
                "WOOL",
                1, 5,
                "&aHitzone",
                "https://player.talparadio.nl/brand/radio-538/538-hitzone",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Hitzone station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio538",
                "ibiza",
                "WOOL",
                1, 5,
                "&5Ibiza",
                "https://player.talparadio.nl/brand/radio-538/538-ibiza-radio",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Ibiza station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio538",
                "danceDepartment",
                "WOOL",
                1, 5,
                "&aDance Department",
                "https://player.talparadio.nl/brand/radio-538/538-dance-department",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Dance Department station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio538",
                "globalDanceChart",
                "WOOL",
                1, 5,
                "&5Global Dance Chart",
                "https://player.talparadio.nl/brand/radio-538/538-global-dance-chart",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Global Dance Chart station",
                        "&7Right click to play"
                ));

        // Last radio of this section; all of its entries share the same material, amount and data,
        // and only their key, name, link and lore differ.
        createRadio("dutch", "radio538",
                "danceRadio",
                "WOOL",
                1, 5,
                "&aDance Radio",
                "https://player.talparadio.nl/brand/radio-538/538-dance-radio",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio538's Dance Radio station",
                        "&7Right click to play"
                ));


        // New section whose entry and radios below all pass data 14. It must exist before the
        // following createRadio calls or each of them writes nothing.
        createSection("dutch", "qmusic", "WOOL", 1, 14, "&c&lQmusic", Lists.newArrayList(
                " ",
                "&7Click to open the Qmusic stations"
        ));

        // Links in this section follow a different pattern from the previous sections; createRadio
        // treats every link the same, as an opaque string stored under radioLink.
        createRadio("dutch", "qmusic",
                "mainStation",
                "WOOL",
                1, 14,
                "&cMain Station",
                "http://www.nederland.fm/radio/q-music",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Qmusic's Main station",
                        "&7Right click to play"
                ));

        // The key nonStop is reused in later sections too; as with mainStation, the section key in
        // the path keeps each entry separate.
        createRadio("dutch", "qmusic",
                "nonStop",
                "WOOL",
                1, 14,
                "&fNon Stop",
                "http://www.nederland.fm/radio/q-musicnonstop",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Qmusic's Non Stop station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "qmusic",
                "summer",
                "WOOL",
                1, 14,
                "&cSummer",
                "http://www.nederland.fm/radio/q-musicsummer",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Qmusic's Summer station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "qmusic",
                "hetFouteUur",
                "WOOL",
                1, 14,
                "&fHet Foute Uur",
                "http://www.nederland.fm/radio/q-musichetfouteuur",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Qmusic's Het Foute Uur station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "qmusic",
                "hotNow",
                "WOOL",
                1, 14,
                "&cHot Now",
                "http://www.nederland.fm/radio/q-musichotnow",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Qmusic's Hot Now station",
                        "&7Right click to play"
                ));

        // New section whose entry and radios all pass data 0; the key contains no dot, so it stays
        // a single path level.
        createSection("dutch", "slam", "WOOL", 1, 0, "&f&lSlam!", Lists.newArrayList(
                " ",
                "&7Click to open the Slam! stations"
        ));

        createRadio("dutch", "slam",
                "mainStation",
                "WOOL",
                1, 0,
                "&fMain Station",
                "https://live.slam.nl/slam-live/",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Slam!'s Main station",
                        "&7Right click to play"
                ));

        // Every radio in this section repeats the material WOOL and amount 1; only the '&' prefix
        // of the display name alternates between neighbouring entries.
        createRadio("dutch", "slam",
                "dance1000",
                "WOOL",
                1, 0,
                "&cDance 1000",
                "https://live.slam.nl/slam-dance1000/",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Slam!'s Dance 1000 station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "slam",
                "slam40",
                "WOOL",
                1, 0,
                "&fSlam 40",
                "https://live.slam.nl/slam-slam40/",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Slam!'s Slam 40 station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "slam",
                "mixMarathon",
                "WOOL",
                1, 0,
                "&cMix Marathon",
                "https://live.slam.nl/slam-mixmarathon/",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Slam!'s Mix Marathon station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "slam",
                "nonStop",
                "WOOL",
                1, 0,
                "&fNon Stop",
                "https://live.slam.nl/slam-nonstop/",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Slam!'s Non Stop station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "slam",
                "theBoomRoom",
                "WOOL",
                1, 0,
                "&cThe Boom Room",
                "https://live.slam.nl/slam-theboomroom/",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Slam!'s The Boom Room station",
                        "&7Right click to play"
                ));

        // New section; its radios below follow each other with no blank lines between calls, which
        // is layout only and has no effect on the result.
        createSection("dutch", "veronica", "WOOL", 1, 15, "&b&lVeronica", Lists.newArrayList(
                " ",
                "&7Click to open the Veronica stations"
        ));

        createRadio("dutch", "veronica",
                "mainStation",
                "WOOL",
                1, 15,
                "&bMain Station",
                "https://www.radioveronica.nl/luister/stations/radio-veronica",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Veronica's Main station",
                        "&7Right click to play"
                ));
        // Keys are written in camel case without spaces; the readable form used in menus is the
        // separate display name string passed a few arguments later.
        createRadio("dutch", "veronica",
                "top1000Allertijden",
                "WOOL",
                1, 15,
                "&bTop 1000 Allertijden",
                "https://www.radioveronica.nl/luister/stations/top-1000-allertijden",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Veronica's Top 1000 Allertijden station",
                        "&7Right click to play"
                ));
        createRadio("dutch", "veronica",
                "00sTop500",
                "WOOL",
                1, 15,
                "&b00's Top 500",
                "https://www.radioveronica.nl/luister/stations/00s-top-500",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Veronica's 00s Top 500 station",
                        "&7Right click to play"
                ));
        createRadio("dutch", "veronica",
                "rockRadio",
                "WOOL",
                1, 15,
                "&bRock Radio",
                "https://www.radioveronica.nl/luister/stations/veronica-rockradio",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Veronica's Rock Radio station",
                        "&7Right click to play"
                ));
        createRadio("dutch", "veronica",
                "nonStop",
                "WOOL",
                1, 15,
                "&bNon Stop",
                "https://www.radioveronica.nl/luister/stations/veronica-nonstop",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Veronica's Non Stop station",
                        "&7Right click to play"
                ));
        createRadio("dutch", "veronica",
                "rockhitsTop500",
                "WOOL",
                1, 15,
                "&bRock Hits Top 500",
                "https://www.radioveronica.nl/luister/stations/veronica-rockhits-top-500",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Veronica's Rock Hits Top 500 station",
                        "&7Right click to play"
                ));
        // Last radio of this section; after this call the section node holds its five section
        // fields plus a radios node with one child per key added above.
        createRadio("dutch", "veronica",
                "albumTop750",
                "WOOL",
                1, 15,
                "&bAlbum Top 750",
                "https://www.radioveronica.nl/luister/stations/radio-album-top-750",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Veronica's Album Top 750 station",
                        "&7Right click to play"
                ));


        // New section; the radios under it use two different link patterns, and both are stored
        // the same way.
        createSection("dutch", "radio10", "WOOL", 1, 5, "&a&lRadio10", Lists.newArrayList(
                " ",
                "&7Click to open the Radio10 stations"
        ));

        createRadio("dutch", "radio10",
                "mainStation",
                "WOOL",
                1, 5,
                "&aMain Station",
                "http://www.nederland.fm/radio10",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's Main station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio10",
                "nonStop",
                "WOOL",
                1, 5,
                "&aNon Stop",
                "http://www.nederland.fm/radio10nonstop",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's Non Stop station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio10",
                "60s70sHits",
                "WOOL",
                1, 5,
                "&a60's, 70's Hits",
                "http://www.nederland.fm/radio106070shits",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's 60s 70s Hits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio10",
                "80sHits",
                "WOOL",
                1, 5,
                "&a80's Hits",
                "http://www.nederland.fm/radio1080shits",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's 80s Hits station",
                        "&7Right click to play"
                ));

        // From here the links carry a '#' fragment with '+' and percent-escapes; they are stored
        // verbatim, exactly like the plainer links above.
        createRadio("dutch", "radio10",
                "90sHits",
                "WOOL",
                1, 5,
                "&a90's Hits",
                "http://www.allradio.nl/?display=az#Radio+10+90%27s",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's 90s Hits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio10",
                "1Hits",
                "WOOL",
                1, 5,
                "&a#1 Hits",
                "http://www.allradio.nl/?display=az#Radio+10+%231+Hits",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's #1 Hits station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio10",
                "discoClassics",
                "WOOL",
                1, 5,
                "&aDisco Classics",
                "http://www.allradio.nl/?display=az#Radio+10+Disco+Classics",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's Disco Classics station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio10",
                "guiltyPleasures",
                "WOOL",
                1, 5,
                "&aGuilty Pleasures",
                "http://www.allradio.nl/?display=az#Radio+10+Guilty+Pleasures",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's Guilty Pleasures station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "radio10",
                "loveSongs",
                "WOOL",
                1, 5,
                "&aLove Songs",
                "http://www.allradio.nl/?display=az#Radio+10+Love+Songs",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's Love Songs station",
                        "&7Right click to play"
                ));

        // Last radio of this section; like every other call, it writes only fields that are
        // missing, so an earlier edited link or name for this key survives.
        createRadio("dutch", "radio10",
                "top4000",
                "WOOL",
                1, 5,
                "&aTop 4000",
                "http://www.allradio.nl/?display=az#Radio+10+Top+4000",
                Lists.newArrayList(
                        " ",
                        "&7Listen to Radio10's Top 4000 station",
                        "&7Right click to play"
                ));



        // This section key begins with digits and its display name contains '%'; both are ordinary
        // string content here, and the '%' needs no escaping because no format call handles it.
        createSection("dutch", "100NL", "WOOL", 1, 1, "&6&l100&f&l%&6&lNL", Lists.newArrayList(
                " ",
                "&7Click to open the 100%NL stations"
        ));

        // Example trace: the parent check looks for dutch plus this section key, which the call
        // just above created, and the link then lands at dutch.<this
        // section>.radios.mainStation.radioLink.
        createRadio("dutch", "100NL",
                "mainStation",
                "WOOL",
                1, 1,
                "&6Main Station",
                "http://www.allradio.nl/#100%25+NL",
                Lists.newArrayList(
                        " ",
                        "&7Listen to 100%NL's Main station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "100NL",
                "klassiekers",
                "WOOL",
                1, 1,
                "&6Klassiekers",
                "http://www.allradio.nl/#100%25+NL+Klassiekers",
                Lists.newArrayList(
                        " ",
                        "&7Listen to 100%NL's Klassiekers station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "100NL",
                "nonStop",
                "WOOL",
                1, 1,
                "&6Non Stop",
                "http://www.allradio.nl/#100%25+NL+Non-Stop",
                Lists.newArrayList(
                        " ",
                        "&7Listen to 100%NL's Non Stop station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "100NL",
                "liefde",
                "WOOL",
                1, 1,
                "&6Liefde",
                "http://www.allradio.nl/#100%25+NL+Liefde",
                Lists.newArrayList(
                        " ",
                        "&7Listen to 100%NL's Liefde station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "100NL",
                "feest",
                "WOOL",
                1, 1,
                "&6Feest",
                "http://www.allradio.nl/#100%25+NL+Feest",
                Lists.newArrayList(
                        " ",
                        "&7Listen to 100%NL's Feest station",
                        "&7Right click to play"
                ));


        // New section whose entry passes data 0 while its radios below pass 1; section and radio
        // items are configured independently, so the two values need not match.
        createSection("dutch", "NPO", "WOOL", 1, 0, "&7&lNPO", Lists.newArrayList(
                " ",
                "&7Click to open the NPO stations"
        ));

        // Radio keys in this group end in a digit that keeps each key unique within the section;
        // two calls with the same key here would make the second one find every field present and
        // change nothing.
        createRadio("dutch", "NPO",
                "npo1",
                "WOOL",
                1, 1,
                "&7NPO 1",
                "http://www.allradio.nl/?display=logos#Radio+1",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's NPO-1 station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "npo2",
                "WOOL",
                1, 1,
                "&7NPO 2",
                "http://www.allradio.nl/?display=logos#Radio+2",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's NPO-2 station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "npo3",
                "WOOL",
                1, 1,
                "&7NPO 3FM",
                "http://www.allradio.nl/?display=logos#3FM",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's NPO-3FM station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "npo4",
                "WOOL",
                1, 1,
                "&7NPO 4",
                "http://www.allradio.nl/?display=logos#Radio+4",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's NPO-4 station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "npo5",
                "WOOL",
                1, 1,
                "&7NPO 5",
                "http://www.allradio.nl/?display=logos#Radio+5",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's NPO-5 station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "npo6",
                "WOOL",
                1, 1,
                "&7NPO 6 - Sould & Jazz",
                "http://www.allradio.nl/?display=logos#Radio+6",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's NPO-6 Soul & Jazz station",
                        "&7Right click to play"
                ));

        // The links in this group differ only in the value of one query parameter; each is a
        // separate string stored under its own radio key.
        createRadio("dutch", "NPO",
                "funX",
                "WOOL",
                1, 1,
                "&6NPO FunX",
                "http://radioplayer.npo.nl/funx/?channel=7",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's FunX station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "funXDance",
                "WOOL",
                1, 1,
                "&6NPO FunX Dance",
                "http://radioplayer.npo.nl/funx/?channel=41",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's FunX Dance station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "funXSlowJamz",
                "WOOL",
                1, 1,
                "&6NPO FunX Slow Jamz",
                "http://radioplayer.npo.nl/funx/?channel=46",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's FunX Slow Jamz station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "funXArab",
                "WOOL",
                1, 1,
                "&6NPO FunX Arab",
                "http://radioplayer.npo.nl/funx/?channel=40",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's FunX Arab station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "funXHipHop",
                "WOOL",
                1, 1,
                "&6NPO FunX Hip Hop",
                "http://radioplayer.npo.nl/funx/?channel=66",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's FunX Hip Hop station",
                        "&7Right click to play"
                ));

        createRadio("dutch", "NPO",
                "funXReggae",
                "WOOL",
                1, 1,
                "&6NPO FunX Reggae",
                "http://radioplayer.npo.nl/funx/?channel=45",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's FunX Reggae station",
                        "&7Right click to play"
                ));

        // Last default radio; once it returns, every language, section and radio default above has
        // been added to the configuration in memory.
        createRadio("dutch", "NPO",
                "funXLatin",
                "WOOL",
                1, 1,
                "&6NPO FunX Latin",
                "http://radioplayer.npo.nl/funx/?channel=44",
                Lists.newArrayList(
                        " ",
                        "&7Listen to NPO's FunX Latin station",
                        "&7Right click to play"
                ));



        // Called once, after every create call, so this single save comes after all the set calls
        // above; moving it earlier would leave later defaults out of that save.
        FileManager.saveRadios();
    }
}
