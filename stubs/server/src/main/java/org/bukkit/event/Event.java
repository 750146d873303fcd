// Stand-in for Bukkit's org.bukkit.event.Event: the base of everything the plug-in manager dispatches.
package org.bukkit.event;

public abstract class Event {
}
