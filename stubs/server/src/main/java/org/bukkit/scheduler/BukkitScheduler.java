// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: tasks handed to the server's main
// thread, which runs them once the chat line that handed them on is done.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Server server;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public BukkitScheduler(Server server) {
        this.server = server;
    }

    /**
     * Unlike Bukkit, a disabled plug-in is not refused here.
     */
    public void runTask(Plugin plugin, Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                server.getLogger().warning("A task of " + plugin.getName() + " generated an exception: " + e);
                e.printStackTrace();
            }
        });
    }

    /** Runs the waiting tasks; the server calls it on its main thread. */
    public void runPending() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
