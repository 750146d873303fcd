// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: plug-in state and event dispatch by reflection.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Server server;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Registration> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public boolean isPluginEnabled(String name) {
        for (JavaPlugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin.isEnabled();
            }
        }
        return false;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.add(plugin);
        server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            server.getLogger().severe("Error occurred while enabling " + plugin.getName() + ": " + e);
            e.printStackTrace();
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getName());
            ((JavaPlugin) plugin).setEnabled(false);
            handlers.removeIf(r -> r.plugin == plugin);
        }
    }

    public void disablePlugins() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            disablePlugin(plugins.get(i));
        }
    }

    public List<JavaPlugin> getPlugins() {
        return plugins;
    }

    /**
     * Registration goes ahead for a plug-in that is not enabled, unlike Bukkit, which throws
     * IllegalPluginAccessException.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) {
            methods.add(m);
        }
        for (Method m : listener.getClass().getDeclaredMethods()) {
            methods.add(m);
        }
        for (Method m : methods) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Registration(listener, m, plugin));
            }
        }
    }

    /** Calls every registered handler whose parameter fits, in registration order; a failing handler is logged and the rest still run. */
    public void callEvent(Event event) {
        // EventHandler priority and ignoreCancelled are not consulted; Bukkit orders handlers by
        // priority and skips cancelled events for handlers that ask it to.
        for (Registration r : new ArrayList<>(handlers)) {
            if (!r.method.getParameterTypes()[0].isInstance(event) || !handlers.contains(r)) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException e) {
                server.getLogger().severe("Could not pass event " + event.getClass().getSimpleName() + " to " + r.plugin.getName() + ": " + e.getCause());
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static class Registration {
        final Listener listener;
        final Method method;
        final Plugin plugin;

        Registration(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }
}
