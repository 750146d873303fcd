// Stand-in for Bukkit's org.bukkit.Material on a 1.12 server: the materials the plug-ins name.
package org.bukkit;

public enum Material {
    AIR, WOOL, BARRIER, PAPER, NOTE_BLOCK, STAINED_GLASS_PANE, SKULL_ITEM
}
