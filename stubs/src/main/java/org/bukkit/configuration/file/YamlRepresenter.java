// Stand-in for the Spigot 1.16.5 server: writes plain values as YAML.
package org.bukkit.configuration.file;

import org.yaml.snakeyaml.representer.Representer;

public class YamlRepresenter extends Representer {
}
