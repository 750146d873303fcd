// Stand-in for Bukkit's org.bukkit.entity.HumanEntity (what an inventory click names as the clicker).
package org.bukkit.entity;

public interface HumanEntity {
}
