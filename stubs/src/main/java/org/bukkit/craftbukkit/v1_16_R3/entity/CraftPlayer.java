// Stand-in for the Spigot 1.16.5 server: a player, with the permissions granted to them.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_16_R3.EntityPlayer;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

    public final Set<String> permissions = new HashSet<>();
    private final EntityPlayer handle = new EntityPlayer();
    private final UUID uniqueId;

    // The id is the one an offline-mode server gives that name.
    public CraftPlayer(String name) {
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
