// Stand-in for the Spigot 1.16.5 server: a player stepping into a portal.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerTeleportEvent {

    public PlayerPortalEvent(Player player, TeleportCause cause) {
        super(player, cause);
    }
}
