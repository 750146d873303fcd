package me.sydedex.realradio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The update notice on join, from the endpoint in spigotupdater.url. */
class UpdateNoticeTest extends ServerTestBase {

    @Test
    void anOpGetsTheClickableNoticeOfANewerVersion() throws Exception {
        updateEndpoint("1.1");
        start();
        run("join Alice op", "join Bob");
        assertEquals("An update has found for the RealRadio plugin! Click HERE to download the newest version!"
                + " [hover: Click here to download the newest version! / Your version: 1.0 Latest: 1.1]"
                + " [click: OPEN_URL https://www.spigotmc.org/resources/57317]", lastMessage("Alice"));
        assertTrue(player("Bob").getMessages().isEmpty());
    }

    @Test
    void theSameVersionGivesNoNotice() throws Exception {
        start();
        run("join Alice op");
        assertTrue(player("Alice").getMessages().isEmpty());
    }

    @Test
    void anUnreadableEndpointOnlyLogsAWarning() throws Exception {
        updateEndpoint(null);
        start();
        assertTrue(run("join Alice op").contains("[WARNING] [RealRadio] Could not check for updates! Report this:"));
        assertTrue(player("Alice").getMessages().isEmpty());
        assertTrue(yml("players.yml").contains(player("Alice").getUniqueId() + ".recentlyPlayed"));
    }
}
