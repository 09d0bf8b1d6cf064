// Stand-in for the Spigot 1.16.5 server: the server side of a player.
package net.minecraft.server.v1_16_R3;

public class EntityPlayer {

    public PlayerConnection playerConnection = new PlayerConnection();
}
