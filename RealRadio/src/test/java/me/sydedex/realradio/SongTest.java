package me.sydedex.realradio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Songs, playlists and the song control menu. */
class SongTest extends ServerTestBase {

    private static String radio(String name, String type, String song) {
        return "      " + name + ":\n        radioMaterialItem: NOTE_BLOCK\n        radioMaterialAmount: 1\n        radioMaterialData: 0\n"
                + "        radioDisplayName: " + name + "\n        radioMaterialLore: []\n        type: " + type + "\n        songName: " + song + "\n";
    }

    /** Starts with the radios one (song hello), missing (song nope), mix (playlist of three) and nomix (playlist nomix). */
    private List<String> startWithSongs() throws IOException {
        writeRadios(language("music", "WOOL", "songs") + "    radios:\n" + radio("one", "song", "hello") + radio("missing", "song", "nope")
                + radio("mix", "playlist", "mix") + radio("nomix", "playlist", "nomix"));
        start();
        File mix = dataFile("songs/mix");
        mix.mkdirs();
        for (String name : Arrays.asList("songs/hello.nbs", "songs/mix/alpha.nbs", "songs/mix/beta.nbs", "songs/mix/gamma.nbs")) {
            Files.write(dataFile(name).toPath(), new byte[] {0, 0, 4, 0, 1, 0});
        }
        List<String> order = new ArrayList<>();
        for (File f : mix.listFiles()) {
            order.add(f.getName().replace(".nbs", ""));
        }
        run("join Alice");
        return order;
    }

    @Test
    void songsAndPlaylistsPlayFromTheSongsFolder() throws Exception {
        startWithSongs();
        run("Alice /realradio music songs", "Alice click 0");
        assertEquals("Now playing: hello", lastMessage("Alice"));
        run("Alice /realradio music songs", "Alice click 2");
        assertEquals("Now playing (playlist): mix", lastMessage("Alice"));
        assertEquals(Arrays.asList("music.songs.radios.one", "music.songs.radios.mix"), recentlyPlayed("Alice"));

        run("Alice /realradio music songs", "Alice click 1");
        assertEquals("There is no song with that name", lastMessage("Alice"));
        run("Alice /realradio music songs", "Alice click 3");
        assertEquals("There is no playlist with that name", lastMessage("Alice"));
        assertEquals(Arrays.asList("music.songs.radios.one", "music.songs.radios.mix"), recentlyPlayed("Alice"));
    }

    @Test
    void theControlMenuPausesSkipsAndStops() throws Exception {
        List<String> order = startWithSongs();
        run("Alice /realradio music songs", "Alice click 2", "Alice /radiocontrol");
        assertEquals("Song Control Menu", title("Alice"));

        run("Alice click 13");
        assertEquals("You paused your current song!", lastMessage("Alice"));
        run("Alice /radiocontrol", "Alice click 15");
        assertEquals("You paused your current song!", lastMessage("Alice"), "a paused song does not skip");
        run("Alice /radiocontrol", "Alice click 13");
        assertEquals("You continued your current song", lastMessage("Alice"));

        int before = player("Alice").getMessages().size();
        run("Alice /radiocontrol", "Alice click 15");
        assertEquals(Arrays.asList("Now playing: " + order.get(1), "Now playing: " + order.get(1)),
                player("Alice").getMessages().subList(before, before + 2));
        run("Alice /radiocontrol", "Alice click 15");
        assertEquals("Now playing: " + order.get(2), lastMessage("Alice"));
        assertEquals(before + 3, player("Alice").getMessages().size(), "no announcement for the last song");
        run("Alice /radiocontrol", "Alice click 15");
        assertEquals("There aren't any more songs in this playlist", lastMessage("Alice"));
        run("Alice /radiocontrol", "Alice click 11");
        assertEquals("Now playing: " + order.get(1), lastMessage("Alice"));
        run("Alice /radiocontrol", "Alice click 11", "Alice /radiocontrol", "Alice click 11");
        assertEquals("Now playing: " + order.get(0), lastMessage("Alice"));

        run("Alice /radiocontrol", "Alice click 13 right");
        assertEquals("You stopped your current song", lastMessage("Alice"));
        for (int slot : new int[] {13, 11, 15}) {
            run("Alice /radiocontrol", "Alice click " + slot);
            assertEquals("You aren't listening to a song", lastMessage("Alice"));
        }
    }

    @Test
    void controlMenuNavigationAndChatWords() throws Exception {
        startWithSongs();
        run("Alice chat kaas");
        assertEquals("Song Control Menu", title("Alice"));
        run("Alice chat merp");
        assertEquals("RealRadios - Select a language", title("Alice"));
        run("Alice /radiocontrol", "Alice click 39");
        assertEquals("RealRadios - Select a language", title("Alice"));
        run("Alice click 23");
        assertEquals("Couldn't find any radios!", lastMessage("Alice"));
        run("Alice /realradio music songs", "Alice click 0", "Alice /radiocontrol", "Alice click 41");
        assertEquals("RealRadios - Recently played", title("Alice"));
        run("Alice click 21");
        assertEquals("Song Control Menu", title("Alice"));
        run("Alice click 39 right");
        assertEquals("RealRadios - Select a language", title("Alice"));
        run("Alice /radiocontrol", "Alice click 40");
        assertNull(player("Alice").getOpenInventory());
        run("Alice /realradio music songs", "Alice click 23", "Alice chat kaas", "Alice click 39");
        assertEquals("RealRadios - Select a radio", title("Alice"));
    }
}
