/*
 * Runs a chat-driven wizard that lets an admin change the type of a section, or of one radio
 * inside a section, in the radios configuration. Progress is kept per player in
 * RadioAdmin.chatValues as a "settype-N" string, and each chat message either advances, repeats or
 * ends the current step. The static maps hold the choices made so far and are read by later steps,
 * so each step relies on the earlier ones having filled them. Section changes finish at step 4 and
 * radio changes at step 5, where type, radioLink and songName are written and the file is saved.
 * Typing exit stops the wizard and drops that player's entries.
 */
package me.sydedex.realradio.commands.adminModules;

import java.util.concurrent.ConcurrentHashMap;

import me.sydedex.realradio.commands.RadioAdmin;
import me.sydedex.realradio.main.GetUtils;
import me.sydedex.realradio.recoded.FileManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import static me.sydedex.realradio.main.Main.color;

public class SetTypeModule implements Listener {

  /**
   * Total number of steps for the player's chosen path: 4 when a section is edited, 5 when a radio
   * is edited; set at step 1 and read by steps 3 and 4 to pick the branch.
   */
  public static ConcurrentHashMap<Player, Integer> stepsRequired = new ConcurrentHashMap<>();

  /**
   * Choices made at steps 2, 3 and 4, keyed by player; they are joined with dots to build config
   * paths such as "en.pop.radios.r1", and each one is removed when the wizard ends for that
   * player.
   */
  public static ConcurrentHashMap<Player, String> selectedLanguage = new ConcurrentHashMap<>();
  public static ConcurrentHashMap<Player, String> selectedSection = new ConcurrentHashMap<>();
  public static ConcurrentHashMap<Player, String> selectedRadio = new ConcurrentHashMap<>();

  /**
   * Handles one chat message for a player inside the wizard. Only the block matching the current
   * step runs, because step is read once before any block changes chatValues. Bukkit usually fires
   * AsyncPlayerChatEvent off the main server thread, which is why the state lives in
   * ConcurrentHashMaps.
   */
  @EventHandler
  public void onTypeSetting(AsyncPlayerChatEvent e) {
    // Players with no pending chat module chat normally; the event is left untouched.
    if (!RadioAdmin.chatValues.containsKey(e.getPlayer())) return;

    // split drops trailing empty strings, so "section " still yields one token; the one-token rule
    // is what the noSpaces messages below enforce.
    String[] m = e.getMessage().split(" ");
    // The value must have the form name-number; for "settype-3" this gives ["settype", "3"] and
    // step 3. Any other format makes the parsing on the next line throw.
    String[] ss = RadioAdmin.chatValues.get(e.getPlayer()).split("-");
    int step = Integer.valueOf(ss[1]);

    // The message is cancelled before the module name is checked, so chat from a player in any
    // chat module never reaches other players.
    e.setCancelled(true);

    if (!ss[0].equalsIgnoreCase("settype")) return;
    // Step 1 asks whether a section or a radio is being edited; the match is on the whole message
    // and ignores case.
    if (step == 1) {
      if (m.length == 1) {
        if (m[0].equalsIgnoreCase("exit")) {
          e.getPlayer().sendMessage(color("modules.stoppedModule"));
          RadioAdmin.chatValues.remove(e.getPlayer());
          return;
        }
        if (e.getMessage().equalsIgnoreCase("section")) {
          e.getPlayer().sendMessage(color("modules.selectedOptionSection"));
          e.getPlayer().sendMessage(color("modules.typeLanguageName"));
          e.getPlayer().sendMessage(color("modules.existingLanguages")
                  .replace("%languages%", GetUtils.getLanguages()));
          // Section path: language, section, then type, so four steps in all; the next message is
          // handled as step 2.
          stepsRequired.put(e.getPlayer(), 4);
          RadioAdmin.chatValues.put(e.getPlayer(), "settype-2");
          return;
        }
        if (e.getMessage().equalsIgnoreCase("radio")) {
          e.getPlayer().sendMessage(color("modules.selectedOptionRadio"));
          e.getPlayer().sendMessage(color("modules.typeLanguageName"));
          e.getPlayer().sendMessage(color("modules.existingLanguages")
                  .replace("%languages%", GetUtils.getLanguages()));
          // Radio path adds a radio-name step before the type, so five steps in all.
          stepsRequired.put(e.getPlayer(), 5);
          RadioAdmin.chatValues.put(e.getPlayer(), "settype-2");
          return;
        }
        e.getPlayer().sendMessage(color("modules.twoOptionsInputInvalid"));
      } else {
        e.getPlayer().sendMessage(color("modules.noSpaces"));

      }
    }
    // Step 2 takes the language name, which must exist as a top-level key in the radios file.
    if (step == 2) {
      if (m.length == 1) {
        if (m[0].equalsIgnoreCase("exit")) {
          e.getPlayer().sendMessage(color("modules.stoppedModule"));
          RadioAdmin.chatValues.remove(e.getPlayer());
          stepsRequired.remove(e.getPlayer());
          return;
        }
        if (!FileManager.getRadios().contains(e.getMessage())) {
          e.getPlayer().sendMessage(color("modules.languageNotExist")
                  .replace("%language%", e.getMessage()));
          e.getPlayer().sendMessage(color("modules.existingLanguages")
                  .replace("%languages%", GetUtils.getLanguages()));
          // An unknown language keeps the player at step 2 so they can type again.
          return;
        }

        e.getPlayer().sendMessage(color("modules.selectedLanguage")
                .replace("%language%", e.getMessage()));
        // Saved before the section list is built, since getSections reads the language from this
        // map.
        selectedLanguage.put(e.getPlayer(), e.getMessage());
        RadioAdmin.chatValues.put(e.getPlayer(), "settype-3");
        e.getPlayer().sendMessage(color("modules.typeSectionName"));
        e.getPlayer().sendMessage(color("modules.existingSections")
                .replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
      } else {
        e.getPlayer().sendMessage(color("modules.noSpaces"));

      }
    }
    if (step == 3) {
      // Both paths set stepsRequired to 4 or 5, so this holds whenever step 1 was completed; a
      // missing entry would fail when unboxed.
      if (stepsRequired.get(e.getPlayer()) > 3) {
        if (m.length == 1) {
          if (m[0].equalsIgnoreCase("exit")) {
            e.getPlayer().sendMessage(color("modules.stoppedModule"));
            RadioAdmin.chatValues.remove(e.getPlayer());
            selectedLanguage.remove(e.getPlayer());
            stepsRequired.remove(e.getPlayer());
            return;
          }
          // The section must exist under the chosen language, e.g. "en" and "pop" are checked as
          // the key "en.pop".
          if (!FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + e.getMessage())) {
            e.getPlayer().sendMessage(color("modules.sectionNotExist")
                    .replace("%section%", e.getMessage()));
            e.getPlayer().sendMessage(color("modules.existingSections")
                    .replace("%sections%", GetUtils.getSections(selectedLanguage.get(e.getPlayer()))));
            return;
          }

          selectedSection.put(e.getPlayer(), e.getMessage());
          RadioAdmin.chatValues.put(e.getPlayer(), "settype-4");
          e.getPlayer().sendMessage(color("modules.selectedSection")
                  .replace("%section%", e.getMessage()));
          // A section edit asks for the type next, while a radio edit first lists the radios of
          // that section.
          if (stepsRequired.get(e.getPlayer()) == 4) {
            e.getPlayer().sendMessage(color("modules.typeType"));
          } else {
            e.getPlayer().sendMessage(color("modules.typeRadioName"));
            e.getPlayer().sendMessage(color("modules.existingRadios")
                    .replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
          }

        } else {
          e.getPlayer().sendMessage(color("modules.noSpaces"));

        }
      }
    }
    if (step == 4) {
      // Section path: the type is written straight onto the section node.
      if (stepsRequired.get(e.getPlayer()) == 4) {
        if (m.length == 1) {
          if (m[0].equalsIgnoreCase("exit")) {
            e.getPlayer().sendMessage(color("modules.stoppedModule"));
            RadioAdmin.chatValues.remove(e.getPlayer());
            selectedLanguage.remove(e.getPlayer());
            selectedSection.remove(e.getPlayer());
            stepsRequired.remove(e.getPlayer());
            return;
          }
          // Type names are matched case-sensitively, unlike exit, so "Radio" is rejected as
          // invalid input.
          if (e.getMessage().equals("radio")) {
            // Each type writes the same three keys, setting the one it uses and clearing the
            // others to null: radio keeps radioLink, song and playlist keep songName.
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".type", "radio");
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radioLink", "http://radio.example/");
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".songName", null);
            // Writes the changed configuration to disk before the confirmation is sent.
            FileManager.saveRadios();
            e.getPlayer().sendMessage(color("modules.setTypeOption").replace("%radio%", selectedSection.get(e.getPlayer()))
                    .replace("%type%", e.getMessage()));
            // Clearing all entries ends the wizard; the next chat message from this player is
            // ordinary chat again.
            RadioAdmin.chatValues.remove(e.getPlayer());
            selectedSection.remove(e.getPlayer());
            selectedLanguage.remove(e.getPlayer());
            stepsRequired.remove(e.getPlayer());
            return;
          }
          if (e.getMessage().equals("song")) {
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".type", "song");
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radioLink", null);
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".songName", "believer");
            FileManager.saveRadios();
            e.getPlayer().sendMessage(color("modules.setTypeOption").replace("%radio%", selectedSection.get(e.getPlayer()))
                    .replace("%type%", e.getMessage()));
            RadioAdmin.chatValues.remove(e.getPlayer());
            selectedLanguage.remove(e.getPlayer());
            selectedSection.remove(e.getPlayer());
            stepsRequired.remove(e.getPlayer());
            return;
          }
          if (e.getMessage().equals("playlist")) {
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".type", "playlist");
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radioLink", null);
            FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".songName", "playlist1");
            FileManager.saveRadios();
            e.getPlayer().sendMessage(color("modules.setTypeOption").replace("%radio%", selectedSection.get(e.getPlayer()))
                    .replace("%type%", e.getMessage()));
            RadioAdmin.chatValues.remove(e.getPlayer());
            selectedLanguage.remove(e.getPlayer());
            selectedSection.remove(e.getPlayer());
            stepsRequired.remove(e.getPlayer());
            return;
          }
          // Any other word keeps the player at step 4; this branch does not return, but the check
          // below is false for the section path.
          e.getPlayer().sendMessage(color("modules.typeInputInvalid"));
        } else {
          e.getPlayer().sendMessage(color("modules.noSpaces"));

        }
      }
      // Radio path: step 4 asks for a radio name instead of a type.
      if (stepsRequired.get(e.getPlayer()) > 4) {
        if (m.length == 1) {
          if (m[0].equalsIgnoreCase("exit")) {
            e.getPlayer().sendMessage(color("modules.stoppedModule"));
            RadioAdmin.chatValues.remove(e.getPlayer());
            selectedSection.remove(e.getPlayer());
            selectedLanguage.remove(e.getPlayer());
            stepsRequired.remove(e.getPlayer());
            return;
          }
          // The radio must exist under the section's radios node, e.g. "en.pop.radios.r1".
          if (!FileManager.getRadios().contains(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + e.getMessage())) {
            e.getPlayer().sendMessage(color("modules.radioNotExist")
                    .replace("%radio%", e.getMessage()));
            e.getPlayer().sendMessage(color("modules.existingRadios")
                    .replace("%radios%", GetUtils.getRadios(selectedLanguage.get(e.getPlayer()), selectedSection.get(e.getPlayer()))));
            return;
          }

          // The next message is handled as step 5, which reads selectedRadio stored just below.
          RadioAdmin.chatValues.put(e.getPlayer(), "settype-5");
          e.getPlayer().sendMessage(color("modules.selectedRadio")
                  .replace("%radio%", e.getMessage()));
          e.getPlayer().sendMessage(color("modules.typeType"));
          selectedRadio.put(e.getPlayer(), e.getMessage());
        } else {
          e.getPlayer().sendMessage(color("modules.noSpaces"));

        }
      }
    }
    // Step 5 is reached only on the radio path, so stepsRequired is not checked here.
    if (step == 5) {
      if (m.length == 1) {
        if (m[0].equalsIgnoreCase("exit")) {
          e.getPlayer().sendMessage(color("modules.stoppedModule"));
          RadioAdmin.chatValues.remove(e.getPlayer());
          selectedRadio.remove(e.getPlayer());
          selectedSection.remove(e.getPlayer());
          selectedLanguage.remove(e.getPlayer());
          stepsRequired.remove(e.getPlayer());
          return;
        }
        if (e.getMessage().equals("radio")) {
          // Same three-key write as the section path, but under language.section.radios.name, so
          // only that radio's type changes.
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".type", "radio");
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".radioLink", "http://radio.example/");
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".songName", null);
          FileManager.saveRadios();
          e.getPlayer().sendMessage(color("modules.setTypeOption").replace("%radio%", selectedRadio.get(e.getPlayer()))
                  .replace("%type%", e.getMessage()));
          RadioAdmin.chatValues.remove(e.getPlayer());
          selectedSection.remove(e.getPlayer());
          selectedLanguage.remove(e.getPlayer());
          selectedRadio.remove(e.getPlayer());
          stepsRequired.remove(e.getPlayer());
          return;
        } else if (e.getMessage().equals("song")) {
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".type", "song");
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".radioLink", null);
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".songName", "believer");
          FileManager.saveRadios();
          e.getPlayer().sendMessage(color("modules.setTypeOption").replace("%radio%", selectedRadio.get(e.getPlayer()))
                  .replace("%type%", e.getMessage()));
          RadioAdmin.chatValues.remove(e.getPlayer());
          selectedLanguage.remove(e.getPlayer());
          selectedSection.remove(e.getPlayer());
          selectedRadio.remove(e.getPlayer());
          stepsRequired.remove(e.getPlayer());
          return;
        } else if (e.getMessage().equals("playlist")) {
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".type", "playlist");
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".radioLink", null);
          FileManager.getRadios().set(selectedLanguage.get(e.getPlayer()) + "." + selectedSection.get(e.getPlayer()) + ".radios." + selectedRadio.get(e.getPlayer()) + ".songName", "playlist1");
          FileManager.saveRadios();
          e.getPlayer().sendMessage(color("modules.setTypeOption").replace("%radio%", selectedRadio.get(e.getPlayer()))
                  .replace("%type%", e.getMessage()));
          RadioAdmin.chatValues.remove(e.getPlayer());
          selectedLanguage.remove(e.getPlayer());
          selectedRadio.remove(e.getPlayer());
          selectedSection.remove(e.getPlayer());
          stepsRequired.remove(e.getPlayer());
          return;
        }
        // An unknown type keeps the player at step 5 with the same selections.
        e.getPlayer().sendMessage(color("modules.typeInputInvalid"));
      } else {
        e.getPlayer().sendMessage(color("modules.noSpaces"));

      }
    }
  }

}
