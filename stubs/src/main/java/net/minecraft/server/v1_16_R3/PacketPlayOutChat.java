// Stand-in for the Spigot 1.16.5 server: a chat packet.
package net.minecraft.server.v1_16_R3;

import java.util.UUID;

public class PacketPlayOutChat implements Packet {

    final IChatBaseComponent component;

    public PacketPlayOutChat(IChatBaseComponent component, ChatMessageType type, UUID sender) {
        this.component = component;
    }
}
