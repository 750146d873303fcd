/*
 * Drives /realradioadmin, alias /rra, as an op player through each chat wizard: a subcommand
 * starts a module, each chat line then answers one prompt, and the answer is checked against
 * radios.yml before anything is written. Every test starts from a radios.yml holding an english
 * language with a news section of radios r0 and r1, written before the server starts; dutch also
 * shows among the existing languages. Each test checks the wizard's last reply, the saved
 * radios.yml and, for options that change an item, the menu slot. A refused answer leaves the
 * wizard at the same prompt, and 'exit' ends any of them.
 */
package me.sydedex.realradio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** /realradioadmin and its 13 chat wizards. */
class AdminTest extends ServerTestBase {

    /**
     * Key prefix of r0, the first radio that news:2 generates; joined with an option name, it
     * reads that option back from radios.yml.
     */
    private static final String RADIO = "english.news.radios.r0.";

    @BeforeEach
    void startWithAnEnglishSection() throws Exception {
        // news:2 asks language for a section named news with radios r0 and r1; the file is written
        // before start so the plug-in reads these entries.
        writeRadios(language("english", "WOOL", "news:2"));
        start();
        // The op flag grants the permission the wizards check; a player joined without it is
        // refused in the help test.
        run("join Admin op");
    }

    /** Starts the wizard, chats each line; returns the admin's last message. */
    private String wizard(String command, String... chat) {
        // Commands and chat both go through console lines starting with the player's name; while a
        // module runs, chat lines become its answers.
        run("Admin /rra " + command);
        for (String line : chat) {
            run("Admin chat " + line);
        }
        return lastMessage("Admin");
    }

    private FileConfiguration radios() {
        return yml("radios.yml");
    }

    @Test
    void helpTooManyArgumentsAndPermission() throws Exception {
        // run returns only the lines these commands printed, so index 0 is the header and index 13
        // the last of the 13 wizard lines.
        List<String> help = run("Admin /rra");
        assertEquals("Admin: -------------- RealRadio ADMIN --------------", help.get(0));
        assertEquals("Admin: /rra settype - Set the type option", help.get(13));
        // An unknown subcommand prints the same help as no subcommand.
        assertEquals(help, run("Admin /realradioadmin nothing"));
        // createlanguage takes its name by chat, so any word after the subcommand is refused.
        run("Admin /rra createlanguage now");
        assertEquals("You gave too many arguments", lastMessage("Admin"));
        run("join Bob", "Bob /rra createlanguage");
        // The player without permission has exactly this one line in their message list.
        assertEquals(Arrays.asList("You don't have permission to do this"), player("Bob").getMessages());
    }

    @Test
    void createLanguage() {
        assertEquals(Arrays.asList("Admin: Now starting the language creating module. Type a language name in the chat to create it",
                "Admin: Type 'exit' to stop the module"), run("Admin /rra createlanguage"));
        // A name must be one word; after each refusal the same prompt stays open, so the next chat
        // line is a new try.
        run("Admin chat two words");
        assertEquals("You can't use spaces! Make sure it's only one argument", lastMessage("Admin"));
        run("Admin chat english");
        assertEquals("There already is a language named 'english'", lastMessage("Admin"));
        run("Admin chat french");
        assertEquals("Successful created a language named 'french'", lastMessage("Admin"));
        // A new language gets WOOL and a lore of a blank line plus a click hint naming it.
        assertEquals("WOOL", radios().getString("french.languageMaterialItem"));
        assertEquals(Arrays.asList(" ", "&7Click to open the french radios"), radios().getStringList("french.languageMaterialLore"));
        run("Admin /realradio");
        // Slot 2 because the two existing languages take slots 0 and 1 of the main menu.
        assertEquals("WOOL:0 x1 \"french\" lore [  | Click to open the french radios]", slot("Admin", 2));
    }

    @Test
    void createSectionThatThenHasNoRadios() {
        run("Admin /rra createsection");
        assertEquals("Existing languages: dutch, english", player("Admin").getMessages().get(1));
        run("Admin chat german");
        assertEquals("There is no language named 'german'", player("Admin").getMessages().get(3));
        // Running the wizard again starts over, so its first answer picks the language anew.
        assertEquals("Successful created a section named 'sport'", wizard("createsection", "english", "sport"));
        assertEquals("sport", radios().getString("english.sport.sectionDisplayName"));
        run("Admin /realradio english sport");
        // A section created this way has no radios, so opening it answers with a message instead
        // of a menu.
        assertEquals("Couldn't find any radios!", lastMessage("Admin"));
    }

    @Test
    void createRadio() {
        // sport is refused, and the wizard lists english's sections, here only news, and waits for
        // another section name.
        assertEquals("Existing sections: news", wizard("createradio", "english", "sport"));
        assertTrue(player("Admin").getMessages().contains("There is no section named 'sport'"));
        // r0 already exists under news, so the radio name is asked again.
        run("Admin chat news", "Admin chat r0");
        assertEquals("There already is a radio named 'r0'", lastMessage("Admin"));
        run("Admin chat bbc");
        assertEquals("Successful created a radio named 'bbc'", lastMessage("Admin"));
        // The new radio's lore names the section key and the radio name.
        assertEquals(Arrays.asList(" ", "&7Listen to news's bbc station", "&7Right click to play"),
                radios().getStringList("english.news.radios.bbc.radioMaterialLore"));
        run("Admin /realradio english news");
        assertEquals("WOOL:0 x1 \"bbc\" lore [  | Listen to news's bbc station | Right click to play]", slot("Admin", 2));
    }

    @Test
    void removeLanguage() {
        // Removal asks for yes or no: maybe is refused, no cancels and keeps the language, and yes
        // deletes the whole english key.
        assertEquals("Your input was invalid. Choose between 'yes' and 'no'", wizard("removelanguage", "english", "maybe"));
        assertEquals("You stopped the module from removing a language named 'english'", wizard("removelanguage", "english", "no"));
        assertTrue(radios().contains("english"));
        assertEquals("You removed a language named 'english'", wizard("removelanguage", "english", "yes"));
        assertFalse(radios().contains("english"));
    }

    @Test
    void removeSection() {
        assertEquals("Existing sections: news", wizard("removesection", "english", "sport"));
        assertTrue(player("Admin").getMessages().contains("There is no section named 'sport'"));
        run("Admin chat news", "Admin chat yes");
        assertEquals("You removed a section named 'news'", lastMessage("Admin"));
        assertFalse(radios().contains("english.news"));
        // Removing a section drops only english.news; the language's own options stay.
        assertTrue(radios().contains("english.languageDisplayName"));
    }

    @Test
    void removeRadio() {
        assertEquals("Existing languages: dutch, english", wizard("removeradio", "Klingon"));
        assertTrue(player("Admin").getMessages().contains("There is no language named 'Klingon'"));
        run("Admin chat english", "Admin chat news", "Admin chat bbc");
        // bbc is not under news, so the wizard lists r0 and r1 and waits for another radio name.
        assertEquals("Existing radios: r0, r1", lastMessage("Admin"));
        assertTrue(player("Admin").getMessages().contains("There is no radio named 'bbc'"));
        run("Admin chat r1", "Admin chat yes");
        assertEquals("You removed a radio named 'r1'", lastMessage("Admin"));
        assertFalse(radios().contains("english.news.radios.r1"));
        assertTrue(radios().contains("english.news.radios.r0"));
    }

    @Test
    void setDisplayName() {
        assertEquals("Your input was invalid. Choose between 'language', 'section' and 'radio'", wizard("setdisplayname", "station"));
        // A radio takes type, language, section, radio and value as answers; a language skips the
        // section and radio steps.
        assertEquals("Successful set the displayName of 'r0' to &bBBC One", wizard("setdisplayname", "radio", "english", "news", "r0", "&bBBC One"));
        assertEquals("&bBBC One", radios().getString(RADIO + "radioDisplayName"));
        assertEquals("Successful set the displayName of 'english' to English", wizard("setdisplayname", "language", "english", "English"));
        run("Admin /realradio english news");
        // Slot 0 shows r0's new name without the &b code; the language rename does not show in a
        // radio slot.
        assertEquals("WOOL:0 x1 \"BBC One\" lore [ ]", slot("Admin", 0));
    }

    @Test
    void setLink() {
        assertEquals("Your input was invalid. Choose between 'section' and 'radio'", wizard("setlink", "language"));
        assertEquals("Successful set the link of 'r0' to 'http://bbc.example/'", wizard("setlink", "radio", "english", "news", "r0", "http://bbc.example/"));
        assertEquals("http://bbc.example/", radios().getString(RADIO + "radioLink"));
        assertEquals("Successful set the link of 'news' to 'http://news.example/'", wizard("setlink", "section", "english", "news", "http://news.example/"));
        // A section's link is stored as radioLink directly under the section key, not under
        // radios.
        assertEquals("http://news.example/", radios().getString("english.news.radioLink"));
    }

    @Test
    void setMaterial() {
        assertEquals("Successful set the material name of 'r0' to PAPER", wizard("setmaterial", "radio", "english", "news", "r0", "PAPER"));
        assertEquals("PAPER", radios().getString(RADIO + "radioMaterialItem"));
        assertEquals("Successful set the material name of 'news' to NOTE_BLOCK", wizard("setmaterial", "section", "english", "news", "NOTE_BLOCK"));
        run("Admin /realradio english news");
        // The radios menu shows only r0's PAPER; NOTE_BLOCK belongs to the section's item one menu
        // up.
        assertEquals("PAPER:0 x1 \"r0\" lore [ ]", slot("Admin", 0));
    }

    @Test
    void setData() {
        // Non-numeric data is refused and the prompt repeats, so the next chat line, 14, completes
        // the same wizard.
        assertEquals("Your input was invalid. You can only give a number", wizard("setdata", "radio", "english", "news", "r0", "red"));
        run("Admin chat 14");
        assertEquals("Successful set the material data of 'r0' to 14", lastMessage("Admin"));
        assertEquals(14, radios().getInt(RADIO + "radioMaterialData"));
        assertEquals("Successful set the material data of 'english' to 5", wizard("setdata", "language", "english", "5"));
        run("Admin /realradio english news");
        // The item string reads type:data xamount, so 14 appears after the colon; the language's
        // data 5 does not reach radio slots.
        assertEquals("WOOL:14 x1 \"r0\" lore [ ]", slot("Admin", 0));
    }

    @Test
    void setAmount() {
        assertEquals("Your input was invalid. You can only give a number", wizard("setamount", "section", "english", "news", "many"));
        run("Admin chat 3");
        assertEquals("Successful set the material amount of 'news' to 3", lastMessage("Admin"));
        assertEquals("Successful set the material amount of 'r0' to 2", wizard("setamount", "radio", "english", "news", "r0", "2"));
        run("Admin /realradio english news");
        // r0's amount 2 shows as x2; the section's amount 3 belongs to the sections menu.
        assertEquals("WOOL:0 x2 \"r0\" lore [ ]", slot("Admin", 0));
    }

    @Test
    void setNewNamesTheEntryThatWasSet() {
        // yes is not taken as a boolean, while true and TRUE are, and the reply echoes the answer
        // as typed.
        assertEquals("Your input was invalid. You can only give a boolean", wizard("setnew", "radio", "english", "news", "r0", "yes"));
        run("Admin chat true");
        assertEquals("Successful set the new option of 'r0' to 'true'", lastMessage("Admin"));
        assertTrue(radios().getBoolean(RADIO + "setNew"));
        assertEquals("Successful set the new option of 'news' to 'TRUE'", wizard("setnew", "section", "english", "news", "TRUE"));
        assertTrue(radios().getBoolean("english.news.setNew"));
        assertEquals("Successful set the new option of 'english' to 'false'", wizard("setnew", "language", "english", "false"));
        run("Admin /realradio english news");
        // Only r0's own setNew makes its item glow and puts a marker line before its lore; the
        // section flag does not change radio slots.
        assertEquals("WOOL:0 x1 \"r0\" glowing lore [iiNEWii |  ]", slot("Admin", 0));
    }

    @Test
    void setType() {
        // Song is refused while song is accepted, and the prompt stays open between them.
        assertEquals("Your input was invalid. Choose between 'radio', 'song' and 'playlist'", wizard("settype", "radio", "english", "news", "r0", "Song"));
        run("Admin chat song");
        assertEquals("Successful set the type option of 'r0' to 'song'", lastMessage("Admin"));
        // Switching r0 to song replaces its radioLink with a default songName; a section switched
        // to playlist gets playlist1.
        assertEquals("believer", radios().getString(RADIO + "songName"));
        assertFalse(radios().contains(RADIO + "radioLink"));
        assertEquals("Successful set the type option of 'news' to 'playlist'", wizard("settype", "section", "english", "news", "playlist"));
        assertEquals("playlist1", radios().getString("english.news.songName"));
        run("Admin /realradio english news", "Admin click 0");
        // Clicking r0, now a song, answers that no song has that name.
        assertEquals("There is no song with that name", lastMessage("Admin"));
    }

    @Test
    void exitStopsEveryWizard() {
        // Each of the 13 wizards is started and left with exit as its first answer; the next chat
        // line must then reach public chat as a normal message, which shows the module released
        // the player.
        for (String command : Arrays.asList("createlanguage", "removelanguage", "createsection", "removesection", "createradio", "removeradio",
                "setdisplayname", "setlink", "setmaterial", "setdata", "setamount", "setnew", "settype")) {
            assertEquals("You stopped the module", wizard(command, "exit"), command);
            assertTrue(run("Admin chat hello").contains("<Admin> hello"), command);
        }
        // exit also ends a wizard after some answers have been given.
        assertEquals("You stopped the module", wizard("setnew", "radio", "english", "news", "exit"));
        assertEquals("You stopped the module", wizard("createradio", "english", "news", "exit"));
        // Only the chat line is printed, so no wizard is still catching chat.
        assertEquals(Arrays.asList("<Admin> hello"), run("Admin chat hello"));
    }
}
