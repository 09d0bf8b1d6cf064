// Stand-in for the Spigot 1.16.5 server: a message from the server to a client.
package net.minecraft.server.v1_16_R3;

public interface Packet {
}
