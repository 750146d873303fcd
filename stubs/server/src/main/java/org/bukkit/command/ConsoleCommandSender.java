// Stand-in for Bukkit's org.bukkit.command.ConsoleCommandSender: prints to the server console.
package org.bukkit.command;

import org.bukkit.Server;

/**
 * Bukkit declares this type as an interface, not a class.
 */
public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.print(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
