package me.sydedex.realradio.main;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the resource's update endpoint for its latest version. The endpoint's base address is the
 * system property "spigotupdater.url" (http: or file:), to which the resource id is appended.
 */
public class SpigotUpdater {

    private static final String DEFAULT_URL = "https://api.spigotmc.org/legacy/update.php?resource=";

    private final JavaPlugin plugin;
    private final int resourceId;
    private String latestVersion;

    public SpigotUpdater(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Reads the latest version; true when it differs from the running version.
     */
    public boolean checkForUpdates() throws Exception {
        // The stream is closed by the try block even when reading the reply fails.
        try (InputStream in = new URL(System.getProperty("spigotupdater.url", DEFAULT_URL) + resourceId).openStream()) {
            // Only the first line of the reply counts. An empty reply makes readLine return null,
            // so trim throws and latestVersion keeps its earlier value.
            latestVersion = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).readLine().trim();
        }
        // Any textual difference reports an update, so "1.0" against "1.0.0", or a remote version
        // older than the running one, both return true.
        return !latestVersion.equals(plugin.getDescription().getVersion());
    }

    /**
     * Null until checkForUpdates has read a reply.
     */
    public String getLatestVersion() {
        return latestVersion;
    }

    public String getResourceURL() {
        return "https://www.spigotmc.org/resources/" + resourceId;
    }
}
