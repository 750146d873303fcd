// Stand-in for Bukkit's org.bukkit.entity.Player: a player of the console, whose messages and
// inventories are kept and printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender, HumanEntity {
    private final Server server;
    private final String name;
    private final boolean op;
    private final UUID uuid;
    private final List<String> messages = new ArrayList<>();
    private final Spigot spigot = new Spigot();
    private InventoryView open;

    public Player(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the permission's default decides here. Bukkit also counts permissions granted
        // through attachments.
        switch (server.getPermissionDefault(permission)) {
            case "true":
                return true;
            case "op":
                return op;
            case "not op":
                return !op;
            default:
                return false;
        }
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    private void receive(String message) {
        messages.add(ChatColor.stripColor(message));
        for (String line : message.split("\n", -1)) {
            server.print(name + ": " + line);
        }
    }

    /** What this player got in chat, colour codes stripped. */
    public List<String> getMessages() {
        return messages;
    }

    public Spigot spigot() {
        return spigot;
    }

    /** Only on the server's main thread: the server's state is not safe to change from other threads. */
    public InventoryView openInventory(Inventory inventory) {
        if (!server.isPrimaryThread()) {
            throw new IllegalStateException("Inventory opened off the server's main thread (" + Thread.currentThread().getName() + ")");
        }
        open = new InventoryView(inventory, this);
        server.print(describe(inventory));
        return open;
    }

    /**
     * Unlike Bukkit, closing fires no InventoryCloseEvent.
     */
    public void closeInventory() {
        if (open != null) {
            open = null;
            server.print(name + " closed the inventory");
        }
    }

    /**
     * This is null when nothing is open. Bukkit instead returns the player's own crafting view.
     */
    public InventoryView getOpenInventory() {
        return open;
    }

    /** The title and each filled slot of an inventory, as this player sees it. */
    public String describe(Inventory inventory) {
        StringBuilder s = new StringBuilder(name + " sees \"" + ChatColor.stripColor(inventory.getTitle()) + "\" (" + inventory.getSize() + " slots)");
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                s.append("\n  [").append(i).append("] ").append(inventory.getItem(i));
            }
        }
        return s.toString();
    }

    /** Chat components: the text, then the hover text and the click action of each part that has them. */
    public class Spigot {
        public void sendMessage(BaseComponent component) {
            StringBuilder s = new StringBuilder(component.toPlainText().trim());
            List<BaseComponent> parts = new ArrayList<>();
            parts.add(component);
            if (component.getExtra() != null) {
                parts.addAll(component.getExtra());
            }
            for (BaseComponent part : parts) {
                HoverEvent hover = part.getHoverEvent();
                if (hover != null) {
                    s.append(" [hover: ").append(TextComponent.toPlainText(hover.getValue()).replace("\n", " / ")).append(']');
                }
                ClickEvent click = part.getClickEvent();
                if (click != null) {
                    s.append(" [click: ").append(click.getAction()).append(' ').append(click.getValue()).append(']');
                }
            }
            receive(s.toString());
        }
    }
}
