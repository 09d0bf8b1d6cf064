// Stand-in for the Spigot 1.16.5 server: where a chat packet's text is shown.
package net.minecraft.server.v1_16_R3;

public enum ChatMessageType { GAME_INFO }
