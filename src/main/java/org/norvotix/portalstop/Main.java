/*
 * Plugin entry point: keeps the running instance for static access, registers the portal listener,
 * prepares config.yml and can print the startup banner.
 */
package org.norvotix.portalstop;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main main;

    @Override
    public void onEnable() {

        // Set first, because ConfigurationManager reads getPlugin when its static path field is
        // initialised.
        main = this;

        getServer().getPluginManager().registerEvents(new EventManager(), this);

        ConfigurationManager.checkFiles();

        // The banner prints only when the key exists and its text is exactly "false"; unlike
        // EventManager, this comparison is case-sensitive.
        if (ConfigurationManager.checkIfKeyIsSet(ConfigurationManager.getConfigPath(), "Configuration.DISABLE_STARTUP_LOGO"))
            if (ConfigurationManager.loadConfigData("Configuration.DISABLE_STARTUP_LOGO").toString().equals("false"))
                System.out.println(ChatManager.convert(ChatManager.loadingMessage));

    }

    @Override
    public void onDisable() {

        // From here on getPlugin returns null.
        main = null;
    }


    public static Main getPlugin() {
        return main;
    }
}
