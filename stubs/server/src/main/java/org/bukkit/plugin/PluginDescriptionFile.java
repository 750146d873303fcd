// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: the parts of plugin.yml the server uses.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream in) {
        Object loaded = new Yaml().load(in);
        yml = loaded instanceof Map ? (Map<String, Object>) loaded : Collections.<String, Object>emptyMap();
        // Only name and main are checked, with an IllegalArgumentException; Bukkit's constructor
        // throws the checked InvalidDescriptionException and also requires a version.
        if (getName() == null || getMain() == null) {
            throw new IllegalArgumentException("plugin.yml needs a name and a main");
        }
    }

    public String getName() {
        return string(yml.get("name"));
    }

    public String getMain() {
        return string(yml.get("main"));
    }

    public String getVersion() {
        return string(yml.get("version"));
    }

    public List<String> getDepend() {
        return list(yml.get("depend"));
    }

    public List<String> getSoftDepend() {
        return list(yml.get("softdepend"));
    }

    /** Each command's name with its settings (aliases, usage, ...). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        if (yml.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) yml.get("commands")).entrySet()) {
                commands.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : Collections.<String, Object>emptyMap());
            }
        }
        return commands;
    }

    /** The default of a permission declared here ("true", "false", "op", "not op"), or null. */
    public String getPermissionDefault(String permission) {
        if (!(yml.get("permissions") instanceof Map) || !(((Map<?, ?>) yml.get("permissions")).get(permission) instanceof Map)) {
            return null;
        }
        Object value = ((Map<?, ?>) ((Map<?, ?>) yml.get("permissions")).get(permission)).get("default");
        return value == null ? "op" : String.valueOf(value).toLowerCase();
    }

    static String string(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    public static List<String> list(Object value) {
        if (value instanceof List) {
            return (List<String>) value;
        }
        return value == null ? Collections.<String>emptyList() : Collections.singletonList(String.valueOf(value));
    }
}
