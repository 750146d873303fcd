package me.sydedex.realradio;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder with the plug-ins loaded from their plugin.yml,
 * and drives it with console lines as players would.
 */
public abstract class ServerTestBase {

    /**
     * A new folder for each test keeps radios.yml and players.yml from carrying over.
     */
    @TempDir
    protected Path dir;

    protected Server server;

    @BeforeEach
    void sameVersionAtTheUpdateEndpoint() throws IOException {
        updateEndpoint("1.0");
    }

    @AfterEach
    void stopServer() throws IOException {
        // Null when a test never started a server.
        if (server != null) {
            server.stop();
        }
    }

    /** The plug-in folder or jar that holds the class, as the build put it on the class path. */
    protected static File pluginOf(Class<?> type) {
        try {
            // Going through the URI turns escapes such as %20 back into real characters in the
            // path.
            return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void start(Class<?>... plugins) throws IOException {
        List<File> files = new ArrayList<>();
        for (Class<?> plugin : plugins) {
            files.add(pluginOf(plugin));
        }
        // Each start makes a new server over the same folder.
        server = new Server(dir.toFile(), System.out);
        server.start(files);
    }

    /** Starts NoteBlockAPI and RealRadio. */
    protected void start() throws IOException {
        start(com.xxmicloxx.NoteBlockAPI.NoteBlockAPI.class, me.sydedex.realradio.main.Main.class);
    }

    /** Runs console lines; returns what they printed. */
    protected List<String> run(String... lines) {
        // Remembers the output size so only lines printed by these commands come back.
        int from = server.getOutput().size();
        for (String line : lines) {
            server.run(line);
        }
        List<String> out = server.getOutput();
        return out.subList(from, out.size());
    }

    protected static void updateEndpoint(String latest) throws IOException {
        // The spigotupdater.url property must be set and start with file:. For example,
        // file:/tmp/upd/ becomes /tmp/upd/57317.
        File file = new File(System.getProperty("spigotupdater.url").substring("file:".length()) + "57317");
        file.getParentFile().mkdirs();
        // Null deletes the file instead of writing a version.
        if (latest == null) {
            Files.deleteIfExists(file.toPath());
        } else {
            Files.write(file.toPath(), latest.getBytes(StandardCharsets.UTF_8));
        }
    }

    protected File dataFile(String name) {
        return dir.resolve("plugins/RealRadio/" + name).toFile();
    }

    /** Writes radios.yml before the server starts. */
    protected void writeRadios(String yaml) throws IOException {
        // dataFile("") is the plugins/RealRadio folder, which must exist before the file is
        // written.
        dataFile("").mkdirs();
        Files.write(dataFile("radios.yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
    }

    protected FileConfiguration yml(String name) {
        // Reads from disk on each call, so it sees what the plug-in last saved.
        return YamlConfiguration.loadConfiguration(dataFile(name));
    }

    protected List<String> recentlyPlayed(String player) {
        // players.yml is keyed by the player's UUID.
        return yml("players.yml").getStringList(server.getPlayer(player).getUniqueId() + ".recentlyPlayed");
    }

    protected Player player(String name) {
        return server.getPlayer(name);
    }

    /** The title of the inventory the player has open, or null. */
    protected String title(String player) {
        return player(player).getOpenInventory() == null ? null
                : org.bukkit.ChatColor.stripColor(player(player).getOpenInventory().getTitle());
    }

    /** The item in a slot of the player's open inventory, as the console prints it, or null. */
    protected String slot(String player, int slot) {
        // The player must have an inventory open.
        Object item = player(player).getOpenInventory().getTopInventory().getItem(slot);
        return item == null ? null : item.toString();
    }

    /** The last chat line the player got. */
    protected String lastMessage(String player) {
        List<String> messages = player(player).getMessages();
        // The player must have received at least one message.
        return messages.get(messages.size() - 1);
    }

    /** A language of the given sections, each with radios r0..r(n-1) that link to http://radio.example/<name>. */
    protected static String language(String name, String material, String... sections) {
        // For example, language("english", "WOOL", "news:2") gives english with section news and
        // radios r0 and r1.
        StringBuilder s = new StringBuilder(name + ":\n  languageMaterialItem: " + material + "\n  languageMaterialAmount: 1\n"
                + "  languageMaterialData: 0\n  languageDisplayName: " + name + "\n  languageMaterialLore: [' ']\n");
        for (String section : sections) {
            String[] parts = section.split(":");
            s.append("  ").append(parts[0]).append(":\n    sectionMaterialItem: WOOL\n    sectionMaterialAmount: 1\n"
                    + "    sectionMaterialData: 0\n    sectionDisplayName: ").append(parts[0]).append("\n    sectionMaterialLore: [' ']\n");
            // A section given without a count gets no radios key at all.
            int radios = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            if (radios > 0) {
                s.append("    radios:\n");
            }
            for (int i = 0; i < radios; i++) {
                s.append("      r").append(i).append(":\n        radioMaterialItem: WOOL\n        radioMaterialAmount: 1\n"
                        + "        radioMaterialData: 0\n        radioDisplayName: r").append(i)
                        .append("\n        radioMaterialLore: [' ']\n        radioLink: http://radio.example/r").append(i).append('\n');
            }
        }
        return s.toString();
    }
}
