// Stand-in for the fanciful chat-message builder (mkremins.fanciful.FancyMessage): the parts of a
// message with their colour, style, tooltip and link, sent as bungeecord-chat components.
package mkremins.fanciful;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class FancyMessage {
    private final List<TextComponent> parts = new ArrayList<>();

    public FancyMessage(String firstPartText) {
        then(firstPartText);
    }

    public FancyMessage then(String text) {
        parts.add(new TextComponent(text));
        return this;
    }

    private TextComponent latest() {
        return parts.get(parts.size() - 1);
    }

    public FancyMessage color(ChatColor color) {
        latest().setColor(net.md_5.bungee.api.ChatColor.getByChar(color.getChar()));
        return this;
    }

    public FancyMessage style(ChatColor... styles) {
        for (ChatColor style : styles) {
            if (style == ChatColor.BOLD) {
                latest().setBold(true);
            } else if (style == ChatColor.ITALIC) {
                latest().setItalic(true);
            } else {
                throw new IllegalArgumentException(style + " is not a style");
            }
        }
        return this;
    }

    /** Hover text of the latest part, one line per argument. */
    public FancyMessage tooltip(String... lines) {
        latest().setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(String.join("\n", lines)).create()));
        return this;
    }

    public FancyMessage link(String url) {
        latest().setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url));
        return this;
    }

    public void send(Player player) {
        TextComponent message = new TextComponent("");
        message.setExtra(new ArrayList<BaseComponent>(parts));
        player.spigot().sendMessage(message);
    }
}
