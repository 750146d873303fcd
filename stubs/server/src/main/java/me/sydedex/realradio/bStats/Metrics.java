// Stand-in for the bStats statistics service's Metrics class: it collects and sends nothing.
package me.sydedex.realradio.bStats;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin) {
    }
}
