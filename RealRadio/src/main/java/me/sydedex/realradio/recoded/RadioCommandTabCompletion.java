/*
 * Suggests arguments for a radio command that takes either a language then a section, or play, a
 * language, a section and a radio. At each position the candidates come from GetUtils, chosen by
 * the earlier arguments, and only those starting with the typed text are kept, ignoring case.
 * Positions with no candidate list return null.
 */
package me.sydedex.realradio.recoded;

import com.google.common.collect.Lists;

import java.util.List;

import me.sydedex.realradio.main.GetUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class RadioCommandTabCompletion implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String alias, String[] args) {

        List<String> languages = GetUtils.getLanguagesList();

        List<String> compl = Lists.newArrayList();

        // With one argument the choices are the language names plus play; typing pl gives args of
        // [pl], and play matches because it starts with pl. An empty argument matches every
        // choice.
        if (args.length == 1) {
            languages.add("play");
            for (String s : languages) {
                if (s.toLowerCase().startsWith(args[0].toLowerCase())) {
                    compl.add(s);
                }
            }
            return compl;
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("play")) {
                for (String s : languages) {
                    if (s.toLowerCase().startsWith(args[1].toLowerCase())) {
                        compl.add(s);
                    }
                }
            } else {
                // Without the play keyword, the first argument is taken as the language whose
                // sections are offered.
                List<String> sections = GetUtils.getSectionsList(args[0]);

                for (String s : sections) {
                    if (s.toLowerCase().startsWith(args[1].toLowerCase())) {
                        compl.add(s);
                    }
                }
            }
            return compl;
        } else if (args.length == 3) {
            if (args[0].equalsIgnoreCase("play")) {
                List<String> sections = GetUtils.getSectionsList(args[1]);

                for (String s : sections) {
                    if (s.toLowerCase().startsWith(args[2].toLowerCase())) {
                        compl.add(s);
                    }
                }

                return compl;
            } else {
                // Returning null rather than an empty list lets Bukkit fall back to its default
                // completion of player names.
                return null;
            }
        } else if (args.length == 4) {
            if (args[0].equalsIgnoreCase("play")) {
                // The section is passed before the language here, the reverse of the order in
                // which they are typed.
                List<String> radios = GetUtils.getRadiosList(args[2], args[1]);

                for (String s : radios) {
                    if (s.toLowerCase().startsWith(args[3].toLowerCase())) {
                        compl.add(s);
                    }
                }

                return compl;
            } else {
                return null;
            }
        } else if (args.length > 4) {
            return null;
        }
        return null;
    }
}
