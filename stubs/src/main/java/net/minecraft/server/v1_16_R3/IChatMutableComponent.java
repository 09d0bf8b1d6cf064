// Stand-in for the Spigot 1.16.5 server: a piece of chat text that can be added to.
package net.minecraft.server.v1_16_R3;

public interface IChatMutableComponent extends IChatBaseComponent {
}
