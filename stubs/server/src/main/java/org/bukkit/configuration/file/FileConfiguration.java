// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: values and defaults under
// dotted paths, with Bukkit's rules for defaults, getters and saving.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration implements ConfigurationSection {
    protected Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public void set(String path, Object value) {
        put(values, path, value);
    }

    /** The value at path, else its default. */
    public Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /** A new list of the entries that are strings or plain values; empty when there is no list. */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    result.add(String.valueOf(o));
                }
            }
        }
        return result;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        // The deep flag is ignored, so only top-level keys come back. With deep set, Bukkit also
        // lists nested keys as dotted paths.
        return keys("");
    }

    /** The section at path, or null when path holds no section. */
    public ConfigurationSection getConfigurationSection(String path) {
        // The returned section can only list its keys, and it also ignores deep. Bukkit returns a
        // full section with getters and set.
        return get(path) instanceof Map ? deep -> keys(path) : null;
    }

    private Set<String> keys(String path) {
        Set<String> keys = new LinkedHashSet<>();
        if (options.copyDefaults()) {
            addKeys(keys, path.isEmpty() ? defaults : find(defaults, path));
        }
        addKeys(keys, path.isEmpty() ? values : find(values, path));
        return keys;
    }

    private static void addKeys(Set<String> keys, Object section) {
        if (section instanceof Map) {
            keys.addAll(((Map<String, ?>) section).keySet());
        }
    }

    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        Files.write(file.toPath(), saveToString(options.copyDefaults() ? merge(defaults, values) : values).getBytes(StandardCharsets.UTF_8));
    }

    protected abstract String saveToString(Map<String, Object> root);

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> base, Map<String, Object> over) {
        Map<String, Object> result = new LinkedHashMap<>(base);
        for (Map.Entry<String, Object> e : over.entrySet()) {
            Object old = result.get(e.getKey());
            result.put(e.getKey(), old instanceof Map && e.getValue() instanceof Map
                    ? merge((Map<String, Object>) old, (Map<String, Object>) e.getValue()) : e.getValue());
        }
        return result;
    }

    private static Object find(Map<String, Object> root, String path) {
        Object node = root;
        for (String key : path.split("\\.", -1)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, String path, Object value) {
        String[] keys = path.split("\\.", -1);
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                if (value == null) {
                    return;
                }
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }
}
