// Stand-in for the Spigot 1.16.5 server: a player's link to their client.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {

    // The texts that the client has shown in its action bar, oldest first.
    public final List<String> actionBar = new ArrayList<>();

    public void sendPacket(Packet packet) {
        PacketPlayOutChat chat = (PacketPlayOutChat) packet;
        if (chat.type == ChatMessageType.GAME_INFO) actionBar.add(chat.component.getString());
    }
}
