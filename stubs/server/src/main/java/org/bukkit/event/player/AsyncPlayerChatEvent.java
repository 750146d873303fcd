// Stand-in for Bukkit's org.bukkit.event.player.AsyncPlayerChatEvent: a chat line; a cancelled one is not shown.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {
    private final Player player;
    private final String message;
    private boolean cancelled;

    /**
     * Bukkit's constructor also takes an async flag and the recipient set.
     */
    public AsyncPlayerChatEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
