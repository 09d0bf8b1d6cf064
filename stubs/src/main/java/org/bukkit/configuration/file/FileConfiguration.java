// Stand-in for the Spigot 1.16.5 server: the values of a configuration file. A dotted path
// names a value in nested sections, and a section is a map of its keys.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration implements ConfigurationSection {

    Map<String, Object> values = new LinkedHashMap<>();

    // The section that holds the path's last key; sections on the way are made when create is true.
    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> section = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && section != null; i++) {
            Object child = section.get(keys[i]);
            if (!(child instanceof Map) && create) section.put(keys[i], child = new LinkedHashMap<String, Object>());
            section = child instanceof Map ? (Map<String, Object>) child : null;
        }
        return section;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    @SuppressWarnings("unchecked")
    public Object get(String path) {
        Map<String, Object> parent = parent(path, false);
        Object value = parent == null ? null : parent.get(lastKey(path));
        if (!(value instanceof Map)) return value;
        YamlConfiguration section = new YamlConfiguration();
        section.values = (Map<String, Object>) value;
        return section;
    }

    // A null value removes the key.
    public void set(String path, Object value) {
        if (value != null) parent(path, true).put(lastKey(path), value);
        else if (parent(path, false) != null) parent(path, false).remove(lastKey(path));
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isSet(String path) {
        return contains(path);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    // With deep, the keys of inner sections follow their section's key as dotted paths.
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (String key : values.keySet()) {
            keys.add(key);
            if (deep && isConfigurationSection(key))
                for (String inner : getConfigurationSection(key).getKeys(true)) keys.add(key + "." + inner);
        }
        return keys;
    }
}
