/*
 * Checks /realradio against the radios.yml the plug-in starts with, which has a dutch language
 * with one section and one radio: the menu each argument count opens, the link the play form
 * sends, the message for each unknown name or wrong shape, the console's refusal and tab
 * completion.
 */
package me.sydedex.realradio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** /realradio with its forms, its errors and its tab completion. */
class RadioCommandTest extends ServerTestBase {

    /**
     * The play form's hover text differs from the one a menu click sends.
     */
    private static final String LINK = "For legacy reasons we have to ask you for permission to open a link. Click here to play the radio station!"
            + " [hover: Click here to open the radio link!] [click: OPEN_URL https://player.talparadio.nl/brand/sky-radio/sky-radio]";

    @Test
    void theAliasOpensTheMainMenu() throws Exception {
        start();
        // /radio runs the same command as /realradio.
        run("join Alice", "Alice /radio");
        assertEquals("RealRadios - Select a language", title("Alice"));
    }

    @Test
    void aLanguageOpensItsSectionsAndASectionItsRadios() throws Exception {
        start();
        run("join Alice", "Alice /realradio dutch");
        assertEquals("RealRadios - Select a station", title("Alice"));
        // One argument opens that language's sections menu, and two open that section's radios
        // menu.
        assertEquals("WOOL:0 x1 \"SkyRadio\" lore [  | Click to open the SkyRadio stations]", slot("Alice", 0));

        run("Alice /realradio dutch skyradio");
        assertEquals("RealRadios - Select a radio", title("Alice"));
        assertEquals("WOOL:3 x1 \"Main station\" lore [  | Listen to SkyRadio's Main station | Right click to play]", slot("Alice", 0));
    }

    @Test
    void playSendsTheLink() throws Exception {
        start();
        run("join Alice", "Alice /realradio play dutch skyradio mainStation");
        assertEquals(LINK, lastMessage("Alice"));
    }

    @Test
    void errorsNameWhatIsMissing() throws Exception {
        start();
        run("join Alice", "Alice /realradio german");
        assertEquals("There is no language named 'german'", lastMessage("Alice"));
        run("Alice /realradio dutch nope");
        assertEquals("There is no section named 'nope'", lastMessage("Alice"));
        run("Alice /realradio play german skyradio mainStation");
        assertEquals("There is no language named 'german'", lastMessage("Alice"));
        run("Alice /realradio play dutch nope mainStation");
        assertEquals("There is no section named 'nope'", lastMessage("Alice"));
        run("Alice /realradio play dutch skyradio nope");
        assertEquals("There is no radio named 'nope'", lastMessage("Alice"));
        run("Alice /realradio dutch skyradio mainStation");
        // Three plain arguments fit neither form: one or two open menus, and play takes exactly
        // three names.
        assertEquals("Make sure you have something like: /radio <language> <section> OR: /radio play <language> <section> <radio>", lastMessage("Alice"));
        run("Alice /realradio play dutch skyradio mainStation extra");
        // Five words after play are too many.
        assertEquals("You gave too many arguments", lastMessage("Alice"));
        run("Alice /realradio stop dutch skyradio mainStation");
        // stop is no subcommand, so only a usage line is sent and no menu opens.
        assertEquals("/radio [<language> [<section>]] or /radio play <language> <section> <radio>", lastMessage("Alice"));
        assertNull(player("Alice").getOpenInventory());
    }

    @Test
    void theConsoleIsRefused() throws Exception {
        start();
        // The command is executed with the console sender directly, and its refusal goes to server
        // output instead of a player's messages.
        server.getCommand("realradio").execute(server.getConsoleSender(), "realradio", new String[0]);
        assertEquals("You must be a player to perform this command", server.getOutput().get(server.getOutput().size() - 1));
    }

    @Test
    void tabCompletionOffersLanguagesSectionsAndRadios() throws Exception {
        start();
        run("join Alice");
        // The first argument offers play and the languages; P still finds play, so this prefix
        // matches regardless of case.
        assertEquals(Arrays.asList("dutch", "play"), server.tabComplete(player("Alice"), "realradio "));
        assertEquals(Arrays.asList("play"), server.tabComplete(player("Alice"), "realradio P"));
        // The alias completes too, here narrowed to dutch's sections starting with s.
        assertEquals(Arrays.asList("skyradio"), server.tabComplete(player("Alice"), "radio dutch s"));
        assertEquals(Arrays.asList("dutch"), server.tabComplete(player("Alice"), "realradio play "));
        // After play, each position offers the next level: languages, then the language's
        // sections, then the section's radios.
        assertEquals(Arrays.asList("skyradio"), server.tabComplete(player("Alice"), "realradio play dutch "));
        assertEquals(Arrays.asList("mainStation"), server.tabComplete(player("Alice"), "realradio play dutch skyradio m"));
    }
}
