/*
 * Boots a server in a temporary folder with the extension, RealRadio and NoteBlockAPI, each loaded
 * from the folder or jar its class came from. It then checks through console output, RealRadio's
 * radios.yml, a player's menu and chat that the extension registers its stations and that they
 * play. A second start after editing radios.yml on disk shows that registration keeps a
 * hand-edited link. The last case loads the extension alone and expects it to disable itself. The
 * after-each hook stops the server, so each test must have called start.
 */
package me.sydedex.realradio.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The extension registers its stations into RealRadio. */
class StationsTest {

    @TempDir
    Path dir;

    private Server server;

    @BeforeEach
    void sameVersionAtTheUpdateEndpoint() throws IOException {
        // Writes 1.0 to the file named by the update base address, minus its file: prefix, with
        // 57317 appended, so the update check reads a version from disk; if the property is unset,
        // substring is called on null and the hook throws.
        File endpoint = new File(System.getProperty("spigotupdater.url").substring("file:".length()) + "57317");
        endpoint.getParentFile().mkdirs();
        Files.write(endpoint.toPath(), "1.0".getBytes(StandardCharsets.UTF_8));
    }

    @AfterEach
    void stop() throws IOException {
        server.stop();
    }

    private void start(Class<?>... plugins) throws Exception {
        List<File> files = new ArrayList<>();
        for (Class<?> plugin : plugins) {
            // Each class maps to the folder or jar it was loaded from, and the server takes each
            // such location as one plug-in.
            files.add(new File(plugin.getProtectionDomain().getCodeSource().getLocation().toURI()));
        }
        server = new Server(dir.toFile(), System.out);
        server.start(files);
    }

    private void startAll() throws Exception {
        start(Main.class, me.sydedex.realradio.main.Main.class, com.xxmicloxx.NoteBlockAPI.NoteBlockAPI.class);
    }

    private FileConfiguration radios() {
        return YamlConfiguration.loadConfiguration(dir.resolve("plugins/RealRadio/radios.yml").toFile());
    }

    @Test
    void stationsAreAddedAndEditedValuesKept() throws Exception {
        startAll();
        assertTrue(server.getOutput().contains("[RealRadio-EXT] Found RealRadio! Now registering the stations!"));
        assertTrue(server.getOutput().contains("[RealRadio-EXT] Successful registered the stations!"));
        // The station's link is stored under language, section, radios and station name in
        // RealRadio's own radios.yml, not in a file of the extension.
        assertEquals("http://radioplayer.npo.nl/funx/?channel=41", radios().getString("dutch.NPO.radios.funXDance.radioLink"));
        assertEquals("&6&lDutch", radios().getString("dutch.languageDisplayName"));

        server.run("join Alice");
        server.run("Alice /realradio dutch");
        // Slot 7 of the dutch sections menu holds the section the extension added, printed as item
        // type, data, amount, name and lore.
        assertEquals("WOOL:0 x1 \"NPO\" lore [  | Click to open the NPO stations]",
                server.getPlayer("Alice").getOpenInventory().getTopInventory().getItem(7).toString());
        server.run("Alice /realradio play dutch NPO funXDance");
        List<String> messages = server.getPlayer("Alice").getMessages();
        // The play form's last chat line ends in an OPEN_URL click action carrying the registered
        // link.
        assertTrue(messages.get(messages.size() - 1).endsWith("[click: OPEN_URL http://radioplayer.npo.nl/funx/?channel=41]"));

        // The server is stopped first so radios.yml can be rewritten between runs; startAll then
        // builds a new server over the same folder.
        server.stop();
        String edited = new String(Files.readAllBytes(dir.resolve("plugins/RealRadio/radios.yml")), StandardCharsets.UTF_8)
                .replace("http://radioplayer.npo.nl/funx/?channel=41", "http://edited.example/");
        Files.write(dir.resolve("plugins/RealRadio/radios.yml"), edited.getBytes(StandardCharsets.UTF_8));
        startAll();
        // The extension registers again on the second start, yet the hand-edited link is what
        // remains in the file.
        assertEquals("http://edited.example/", radios().getString("dutch.NPO.radios.funXDance.radioLink"));
    }

    @Test
    void withoutRealRadioTheExtensionDisablesItself() throws Exception {
        start(Main.class);
        assertTrue(server.getOutput().contains("[RealRadio-EXT] You must have installed RealRadio! Now shutting down the plugin!"));
        // Without RealRadio present, the extension logs the shutdown line and is no longer
        // enabled.
        assertFalse(server.getPluginManager().isPluginEnabled("RealRadio-EXT"));
    }
}
