// Stand-in for the Spigot 1.16.5 server: a section of a configuration.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}
