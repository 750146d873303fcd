/*
 * Writes a fixed radios.yml built with language, opens the menus with /realradio and console click
 * lines, and checks titles, slot items, chat links and the recently played list saved in
 * players.yml. The menus go from languages to stations to radios; a click on a radio, or on a
 * section with its own radioLink, sends the link and records that entry's key path. Further cases
 * cover the recently played limit and order, paging past 36 entries, the back, close and recently
 * played buttons, separate menu state for two players, and heads from HeadDatabase.
 */
package me.sydedex.realradio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The menus, the recently played menu and HeadDatabase heads. */
class MenuTest extends ServerTestBase {

    /**
     * english gets news with radios r0..r9, a section named empty without radios, and a
     * hand-written talk section with a PAPER x2 item, its own radioLink and no radios key.
     */
    private static final String RADIOS = language("english", "WOOL", "news:10", "empty")
            + "  talk:\n    sectionMaterialItem: PAPER\n    sectionMaterialAmount: 2\n    sectionMaterialData: 0\n"
            + "    sectionDisplayName: Talk\n    sectionMaterialLore: []\n    radioLink: http://radio.example/talk\n";

    /**
     * The chat line a menu click sends: the prompt, the hover text, then an OPEN_URL action on the
     * given address.
     */
    private static String link(String url) {
        return "For legacy reasons we have to ask you for permission to open a link. Click here to play the radio station!"
                + " [hover: Click here to open the link] [click: OPEN_URL " + url + "]";
    }

    @Test
    void menusLeadFromALanguageToARadioLink() throws Exception {
        writeRadios(RADIOS);
        start();
        // english is slot 1 of the main menu, after dutch in slot 0, and its slot 0 is news.
        run("join Alice", "Alice /realradio", "Alice click 1");
        assertEquals("RealRadios - Select a station", title("Alice"));
        run("Alice click 0");
        assertEquals("RealRadios - Select a radio", title("Alice"));
        assertEquals("WOOL:0 x1 \"r3\" lore [ ]", slot("Alice", 3));
        run("Alice click 3");
        assertEquals(link("http://radio.example/r3"), lastMessage("Alice"));
        // Playing closes the menu and records the radio's full key path.
        assertNull(player("Alice").getOpenInventory());
        assertEquals(Arrays.asList("english.news.radios.r3"), recentlyPlayed("Alice"));
    }

    @Test
    void aSectionWithItsOwnLinkPlaysFromTheSectionsMenu() throws Exception {
        writeRadios(RADIOS);
        start();
        run("join Alice", "Alice /realradio english");
        // talk comes third in the file, after news and empty, so it sits in slot 2 and keeps its
        // empty lore list.
        assertEquals("PAPER:0 x2 \"Talk\" lore []", slot("Alice", 2));
        run("Alice click 2");
        // A section with radioLink plays directly instead of opening a radios menu, and the
        // section key is what gets recorded.
        assertEquals(link("http://radio.example/talk"), lastMessage("Alice"));
        assertEquals(Arrays.asList("english.talk"), recentlyPlayed("Alice"));
    }

    @Test
    void aSectionWithoutRadiosAnswersNoRadiosFound() throws Exception {
        writeRadios(RADIOS);
        start();
        run("join Alice", "Alice /realradio english empty");
        assertEquals("Couldn't find any radios!", lastMessage("Alice"));
        // Clicking empty, slot 1 of the sections menu, gives the same answer as the command.
        run("Alice /realradio english", "Alice click 1");
        assertEquals("Couldn't find any radios!", lastMessage("Alice"));
        // No radio names are offered for a section without radios.
        assertTrue(server.tabComplete(player("Alice"), "realradio play english empty ").isEmpty());
    }

    @Test
    void recentlyPlayedKeepsTheNineNewestWithTheNewestLast() throws Exception {
        writeRadios(RADIOS);
        start();
        run("join Alice");
        List<String> expected = new ArrayList<>();
        // Ten plays of r0..r9; the list holds nine, so r0, the oldest, is dropped.
        for (int i = 0; i < 10; i++) {
            run("Alice /realradio english news", "Alice click " + i);
            expected.add("english.news.radios.r" + i);
        }
        expected.remove(0);
        assertEquals(expected, recentlyPlayed("Alice"));

        // Replaying r4 moves it to the end instead of adding it twice.
        run("Alice /realradio english news", "Alice click 4");
        expected.remove("english.news.radios.r4");
        expected.add("english.news.radios.r4");
        assertEquals(expected, recentlyPlayed("Alice"));

        // Nine plays of talk leave one entry for it at the end and push out only the oldest left,
        // r1.
        for (int i = 0; i < 9; i++) {
            run("Alice /realradio english", "Alice click 2");
        }
        expected.remove(0);
        expected.add("english.talk");
        assertEquals(expected, recentlyPlayed("Alice"));
    }

    @Test
    void eachPlayerClicksInTheMenuHeOpened() throws Exception {
        StringBuilder radios = new StringBuilder(RADIOS);
        // Forty more languages l10..l49, each with one section s10..s49 and no radios, make 42
        // languages in all.
        for (int i = 10; i < 50; i++) {
            radios.append(language("l" + i, "WOOL", "s" + i));
        }
        writeRadios(radios.toString());
        start();
        run("join Alice", "join Bob");
        // Page one's 36 slots hold dutch, english and l10..l43, so page two starts at l44, whose
        // section is s44; the other player opening the main menu between the clicks does not reset
        // this player's page.
        run("Alice /realradio", "Alice click 53", "Bob /realradio", "Alice click 0");
        assertEquals("WOOL:0 x1 \"s44\" lore [ ]", slot("Alice", 0), "main menu, page 2");

        // The other player's menu does not change what this click resolves to: slot 0 of english
        // is news.
        run("Alice /realradio english", "Bob /realradio dutch", "Alice click 0");
        assertEquals("RealRadios - Select a radio", title("Alice"));

        // Slot 0 of dutch's section menu is mainStation, and that is recorded for this player
        // while the other player has english news open.
        run("Alice /realradio dutch skyradio", "Bob /realradio english news", "Alice click 0");
        assertEquals(Arrays.asList("dutch.skyradio.radios.mainStation"), recentlyPlayed("Alice"));
        run("Alice /realradio english news", "Bob /realradio dutch skyradio", "Alice click 9");
        assertEquals(link("http://radio.example/r9"), lastMessage("Alice"));

        // The other player plays talk; then this player opens recently played from the sections
        // menu by slot 23, where slot 0 holds the first radio this player played.
        run("Bob /realradio english", "Bob click 2", "Alice /realradio english", "Alice click 23", "Bob /realradio english", "Bob click 23");
        assertEquals("WOOL:3 x1 \"Main station\" lore [  | Listen to SkyRadio's Main station | Right click to play]", slot("Alice", 0));
        run("Alice click 0");
        assertEquals(link("https://player.talparadio.nl/brand/sky-radio/sky-radio"), lastMessage("Alice"));
    }

    @Test
    void newEntriesGlowWithTheNewMarker() throws Exception {
        // setNew: true is inserted after english's language lore line, the only language lore line
        // in the text, so only english is flagged.
        writeRadios(RADIOS.replace("languageMaterialLore: [' ']\n", "languageMaterialLore: [' ']\n  setNew: true\n"));
        start();
        run("join Alice", "Alice /realradio");
        // The flag makes the item glow and puts a marker line before its lore; dutch, unflagged,
        // has neither.
        assertEquals("WOOL:0 x1 \"english\" glowing lore [iiNEWii |  ]", slot("Alice", 1));
        assertEquals("WOOL:1 x1 \"Dutch\" lore [  | Click to open the Dutch radios]", slot("Alice", 0));
    }

    @Test
    void fortyLanguagesPageOneAtATime() throws Exception {
        StringBuilder radios = new StringBuilder();
        for (int i = 10; i < 50; i++) {
            radios.append(language("l" + i, "WOOL"));
        }
        writeRadios(radios.toString());
        start();
        run("join Alice", "Alice /realradio");
        // Slots 0..35 hold dutch and l10..l44; slot 45, where the previous arrow goes, is empty on
        // page one.
        assertEquals("WOOL:0 x1 \"l44\"", slot("Alice", 35).replace(" lore [ ]", ""));
        assertNull(slot("Alice", 45));
        // Slot 53 turns the page: page two holds l45..l49 in slots 0..4, has no next arrow and
        // shows the previous arrow in slot 45.
        run("Alice click 53");
        assertEquals("WOOL:0 x1 \"l45\" lore [ ]", slot("Alice", 0));
        assertEquals("WOOL:0 x1 \"l49\" lore [ ]", slot("Alice", 4));
        assertNull(slot("Alice", 5));
        assertNull(slot("Alice", 53));
        assertEquals("PAPER:0 x1 \"Previous page\"", slot("Alice", 45));
        run("Alice click 45");
        assertEquals("WOOL:1 x1 \"Dutch\" lore [  | Click to open the Dutch radios]", slot("Alice", 0));
        // Back on page one, the next arrow is in slot 53 again.
        assertEquals("PAPER:0 x1 \"Next page\"", slot("Alice", 53));
    }

    @Test
    void backCloseAndRecentlyPlayedItems() throws Exception {
        writeRadios(RADIOS);
        start();
        // Slot 21 of the sections menu goes back to the language menu.
        run("join Alice", "Alice /realradio english", "Alice click 21");
        assertEquals("RealRadios - Select a language", title("Alice"));
        run("Alice click 5");
        assertEquals("Couldn't find any radios!", lastMessage("Alice"));
        // In the radios menu slot 30 goes back one level on a left click and to the language menu
        // on a right click.
        run("Alice /realradio english news", "Alice click 30 left");
        assertEquals("RealRadios - Select a station", title("Alice"));
        run("Alice /realradio english news", "Alice click 30 right");
        assertEquals("RealRadios - Select a language", title("Alice"));
        // Slot 22 closes the menu.
        run("Alice click 22");
        assertNull(player("Alice").getOpenInventory());
        // With nothing played yet, slot 32 answers that there are no radios.
        run("Alice /realradio english news", "Alice click 32");
        assertEquals("Couldn't find any radios!", lastMessage("Alice"));
    }

    @Test
    void recentlyPlayedMenuReplaysAndGoesBackWhereItCameFrom() throws Exception {
        writeRadios(RADIOS);
        start();
        // Plays r3, then talk, so recently played lists them oldest first in slots 0 and 1.
        run("join Alice", "Alice /realradio english news", "Alice click 3", "Alice /realradio english", "Alice click 2");

        run("Alice /realradio", "Alice click 23");
        assertEquals("RealRadios - Recently played", title("Alice"));
        assertEquals("WOOL:0 x1 \"r3\" lore [ ]", slot("Alice", 0));
        assertEquals("PAPER:0 x2 \"Talk\" lore []", slot("Alice", 1));
        // Back in recently played returns to the menu it was opened from, here the main menu.
        run("Alice click 21");
        assertEquals("RealRadios - Select a language", title("Alice"));

        // Opened from the sections menu, slot 0 replays r3, and back returns to the sections menu.
        run("Alice /realradio english", "Alice click 23", "Alice click 0");
        assertEquals(link("http://radio.example/r3"), lastMessage("Alice"));
        run("Alice /realradio english", "Alice click 23", "Alice click 21");
        assertEquals("RealRadios - Select a station", title("Alice"));
        assertEquals("PAPER:0 x2 \"Talk\" lore []", slot("Alice", 2));

        // From the radios menu, slots 32 and 23 reach recently played, and back then returns to
        // the radios menu.
        run("Alice /realradio english news", "Alice click 32", "Alice click 23");
        assertEquals("RealRadios - Recently played", title("Alice"));
        run("Alice click 21");
        assertEquals("RealRadios - Select a radio", title("Alice"));
        assertEquals("WOOL:0 x1 \"r3\" lore [ ]", slot("Alice", 3));

        // A right click on back goes to the language menu; 23 reopens recently played and 22
        // closes it.
        run("Alice /realradio english news", "Alice click 32", "Alice click 21 right");
        assertEquals("RealRadios - Select a language", title("Alice"));
        run("Alice click 23", "Alice click 22");
        assertNull(player("Alice").getOpenInventory());
    }

    @Test
    void headDatabaseHeadsShowForHdbMaterialsAndPageArrows() throws Exception {
        StringBuilder radios = new StringBuilder(language("heads", "hdb-123"));
        for (int i = 10; i < 50; i++) {
            radios.append(language("l" + i, "WOOL"));
        }
        writeRadios(radios.toString());
        // With HeadDatabase loaded, the hdb-123 material and the page arrows become SKULL_ITEM:3
        // heads, where the paging test shows PAPER arrows.
        start(com.xxmicloxx.NoteBlockAPI.NoteBlockAPI.class, me.arcaniax.hdb.HeadDatabase.class, me.sydedex.realradio.main.Main.class);
        run("join Alice", "Alice /realradio");
        assertEquals("SKULL_ITEM:3 x1 \"heads\" lore [ ]", slot("Alice", 1));
        assertEquals("SKULL_ITEM:3 x1 \"Next page\"", slot("Alice", 53));
        run("Alice click 53");
        assertEquals("SKULL_ITEM:3 x1 \"Previous page\"", slot("Alice", 45));
    }
}
