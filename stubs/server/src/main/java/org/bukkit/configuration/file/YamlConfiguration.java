// Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration: a FileConfiguration that
// SnakeYAML reads and writes.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /** The file's values; an empty configuration when the file is missing or unreadable (logged). */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) {
            return config;
        }
        try {
            Object root = new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (root instanceof Map) {
                config.values = section((Map<?, ?>) root);
            } else if (root != null) {
                throw new YAMLException("top level is not a map");
            }
        } catch (IOException | YAMLException e) {
            Bukkit.getServer().getLogger().severe("Cannot load " + file + ": " + e);
        }
        return config;
    }

    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            result.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? section((Map<?, ?>) e.getValue()) : e.getValue());
        }
        return result;
    }

    @Override
    protected String saveToString(Map<String, Object> root) {
        DumperOptions options = new DumperOptions();
        options.setIndent(2);
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return root.isEmpty() ? "" : new Yaml(options).dump(root);
    }
}
