// Stand-in for the Spigot 1.16.5 server: a player on the server.
package org.bukkit.entity;

import java.util.UUID;

public interface Player {

    UUID getUniqueId();

    boolean hasPermission(String name);
}
