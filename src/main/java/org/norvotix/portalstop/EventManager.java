/*
 * Cancels portal teleports according to config.yml. For each PlayerPortalEvent it first reads the
 * bypass permission. For a player without that permission, a nether portal trip is cancelled when
 * DISABLE_NETHER_PORTAL is true, and an end portal or gateway trip when DISABLE_END_PORTAL is
 * true. Each check re-reads config.yml, and an unset key prints a console warning and lets that
 * case through.
 */
package org.norvotix.portalstop;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EventManager implements Listener {

    @EventHandler
    public void onPlayerPortalTeleport(PlayerPortalEvent event) {

        Player player = event.getPlayer();

        // Without the bypass permission key nothing is cancelled, and this warning repeats on
        // every portal event.
        if (ConfigurationManager.checkIfKeyIsSet(ConfigurationManager.getConfigPath(), "Configuration.BYPASS_PERMISSION")) {

            String bypass = ConfigurationManager.loadConfigData("Configuration.BYPASS_PERMISSION").toString();

            if (!player.hasPermission(bypass)) {

                if (event.getCause() == PlayerTeleportEvent.TeleportCause.NETHER_PORTAL) {

                    if (ConfigurationManager.checkIfKeyIsSet(ConfigurationManager.getConfigPath(), "Configuration.DISABLE_NETHER_PORTAL")) {
                        // The value is compared as lower-cased text, so a YAML true and a quoted
                        // "TRUE" both cancel; any other value lets the trip proceed.
                        if (ConfigurationManager.loadConfigData("Configuration.DISABLE_NETHER_PORTAL").toString().toLowerCase().equals("true"))
                            event.setCancelled(true);
                    } else
                        ChatManager.sendConsoleWarning("&eDISABLE_NETHER_PORTAL &cis not set in &econfig.yml");

                }

                // This check sits outside the cause test, so an unset key also warns on nether
                // portal trips.
                if (ConfigurationManager.checkIfKeyIsSet(ConfigurationManager.getConfigPath(), "Configuration.DISABLE_END_PORTAL")) {

                    if (event.getCause() == PlayerTeleportEvent.TeleportCause.END_GATEWAY || event.getCause() == PlayerTeleportEvent.TeleportCause.END_PORTAL)
                        if (ConfigurationManager.loadConfigData("Configuration.DISABLE_END_PORTAL").toString().toLowerCase().equals("true"))
                            event.setCancelled(true);

                } else {
                    ChatManager.sendConsoleWarning("&eDISABLE_END_PORTAL &cis not set in &econfig.yml");
                }

            }

        } else {
            ChatManager.sendConsoleWarning("&eBYPASS_PERMISSION &cis not set in &econfig.yml");
        }
    }
}
