// Stand-in for the Spigot 1.16.5 server: a loaded plug-in.
package org.bukkit.plugin;

import java.io.InputStream;

public interface Plugin {

    InputStream getResource(String filename);
}
