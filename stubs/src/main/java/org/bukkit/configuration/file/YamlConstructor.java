// Stand-in for the Spigot 1.16.5 server: builds plain values from YAML.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConstructor extends SafeConstructor {
}
