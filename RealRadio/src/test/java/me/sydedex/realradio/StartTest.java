package me.sydedex.realradio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

/** The start, with and without NoteBlockAPI and HeadDatabase, and the join. */
class StartTest extends ServerTestBase {

    @Test
    void startWritesTheFilesAndRegistersTheCommands() throws Exception {
        start(com.xxmicloxx.NoteBlockAPI.NoteBlockAPI.class, me.arcaniax.hdb.HeadDatabase.class, me.sydedex.realradio.main.Main.class);
        List<String> out = server.getOutput();
        assertTrue(out.contains("[RealRadio] Found NoteBlockAPI! You can now use the plugin and the music feature"));
        assertTrue(out.contains("[RealRadio] Found HeadDatabase! You can set their heads as material using 'hdb-<ID>'"));
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[SEVERE]")), out.toString());

        FileConfiguration config = yml("config.yml");
        assertEquals("&b&lRealRadios - Select a language", config.getString("mainMenuTitle"));
        assertEquals("&cCouldn't find any radios!", config.getString("noRadiosFound"));
        assertEquals("&bNow starting the set type option module. Select a type: 'section' or 'radio'", config.getString("modules.start.settype"));
        assertEquals(16 + 1, config.getKeys(false).size());
        assertEquals("https://player.talparadio.nl/brand/sky-radio/sky-radio", yml("radios.yml").getString("dutch.skyradio.radios.mainStation.radioLink"));
        assertTrue(dataFile("players.yml").isFile());
        assertTrue(dataFile("songs").isDirectory());

        run("join Alice", "Alice /realradio");
        assertEquals("RealRadios - Select a language", title("Alice"));
        assertEquals("WOOL:1 x1 \"Dutch\" lore [  | Click to open the Dutch radios]", slot("Alice", 0));
    }

    @Test
    void withoutNoteBlockApiThePluginIsDisabled() throws Exception {
        start(me.sydedex.realradio.main.Main.class);
        assertTrue(server.getOutput().contains("[RealRadio] Couldn't find NoteBlockAPI! This is a requirement in order to run this plugin"));
        assertFalse(server.getPluginManager().isPluginEnabled("RealRadio"));

        run("join Alice", "Alice /realradio", "Alice kaas");
        assertNull(player("Alice").getOpenInventory());
        assertTrue(player("Alice").getMessages().isEmpty());
        assertFalse(dataFile("radios.yml").exists());
    }

    @Test
    void aJoiningPlayerGetsAnEmptyRecentlyPlayedListOnce() throws Exception {
        start();
        run("join Alice");
        assertTrue(yml("players.yml").getStringList(player("Alice").getUniqueId() + ".recentlyPlayed").isEmpty());
        assertTrue(yml("players.yml").contains(player("Alice").getUniqueId() + ".recentlyPlayed"));

        run("Alice /realradio dutch skyradio", "Alice click 0");
        server.stop();
        start();
        run("join Alice");
        assertEquals(1, recentlyPlayed("Alice").size());
    }
}
