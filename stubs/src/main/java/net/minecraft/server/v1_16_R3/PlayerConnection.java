// Stand-in for the Spigot 1.16.5 server: a player's link to their client.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {

    // The texts that the client has shown in its action bar, oldest first.
    public final List<String> actionBar = new ArrayList<>();

    // GAME_INFO, the only chat type here, is shown in the action bar.
    public void sendPacket(Packet packet) {
        actionBar.add(((PacketPlayOutChat) packet).component.getString());
    }
}
