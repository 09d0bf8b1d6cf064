// Stand-in for the Spigot 1.16.5 server: a player about to be moved; a cancelled event leaves them where they are.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent {

    public enum TeleportCause { NETHER_PORTAL, END_PORTAL, END_GATEWAY }

    private final Player player;
    private final TeleportCause cause;
    private boolean cancelled;

    public PlayerTeleportEvent(Player player, TeleportCause cause) {
        this.player = player;
        this.cause = cause;
    }

    public Player getPlayer() {
        return player;
    }

    public TeleportCause getCause() {
        return cause;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
