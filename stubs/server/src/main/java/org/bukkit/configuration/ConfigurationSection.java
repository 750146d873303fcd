// Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection: a section's keys.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);
}
