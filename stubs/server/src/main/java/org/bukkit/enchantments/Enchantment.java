// Stand-in for Bukkit's org.bukkit.enchantments.Enchantment.
package org.bukkit.enchantments;

/**
 * Only DURABILITY exists here, while Bukkit has many.
 */
public class Enchantment {
    public static final Enchantment DURABILITY = new Enchantment();

    private Enchantment() {
    }
}
