// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a plugin.yml command with its executor and tab completer.
package org.bukkit.command;

import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class PluginCommand extends Command {
    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin plugin, Map<String, Object> settings) {
        super(name, PluginDescriptionFile.list(settings.get("aliases")),
                settings.get("usage") == null ? "" : String.valueOf(settings.get("usage")));
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unlike Bukkit, there is no permission check, no usage message on false, and no fallback
        // to the plugin as executor.
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    /** The completer's answer; null lets the server offer player names. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return completer == null ? null : completer.onTabComplete(sender, this, alias, args);
    }
}
