// Stand-in for the Spigot 1.16.5 server: marks a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
