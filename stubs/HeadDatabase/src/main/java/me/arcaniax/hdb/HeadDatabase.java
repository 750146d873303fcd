// Stand-in for the HeadDatabase plug-in's main class; its heads come from HeadDatabaseAPI.
package me.arcaniax.hdb;

import org.bukkit.plugin.java.JavaPlugin;

public class HeadDatabase extends JavaPlugin {
}
