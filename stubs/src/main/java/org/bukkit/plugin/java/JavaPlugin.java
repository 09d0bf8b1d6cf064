// Stand-in for the Spigot 1.16.5 server: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private File dataFolder;
    private ClassLoader loader;

    // Called by the server when it loads the plug-in, before onEnable.
    public final void init(Server server, File dataFolder, ClassLoader loader) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.loader = loader;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    // A file of the plug-in's jar, or null if it holds none of that name.
    public InputStream getResource(String filename) {
        return loader.getResourceAsStream(filename);
    }
}
