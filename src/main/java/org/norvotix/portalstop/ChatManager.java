/*
 * Builds and sends the plugin's player and console text. Messages are read from messages.yml
 * through ConfigurationManager, which re-reads the file on each call. convert turns '&' color
 * codes into Minecraft formatting before output. Action bar text is sent as a raw chat packet
 * through CraftBukkit and server classes for 1.16 R3. The timed variant keeps that text on screen
 * by resending it from Bukkit scheduler tasks.
 */
package org.norvotix.portalstop;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_16_R3.ChatMessageType;
import net.minecraft.server.v1_16_R3.IChatBaseComponent;
import net.minecraft.server.v1_16_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ChatManager {

    /**
     * Only an '&' followed by a valid format code is rewritten, so "&cHi" becomes red "Hi" while
     * "A & B" is left as written.
     */
    public static String convert(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    public static String getChatPrefix() {
        // The prefix comes back unconverted, with one trailing space added; loadMessage converts
        // it together with the message body.
        return (String) ConfigurationManager.loadData(ConfigurationManager.getMessagePath(), "prefix") + " ";
    }

    public static String getPluginName() {
        // A fixed red console tag that does not read messages.yml, so it is available even when
        // that file has no prefix.
        return convert("&c[PortalStop] ");
    }

    public static String loadMessage(String key) {
        // Prefix and body are joined before convert runs, so a color code left open at the end of
        // the prefix carries over into the message.
        return convert(getChatPrefix() + ConfigurationManager.loadData(ConfigurationManager.getMessagePath(), key));
    }

    public static String loadMessageWithoutPrefix(String key) {
        return convert((String) ConfigurationManager.loadData(ConfigurationManager.getMessagePath(), key));
    }

    /**
     * Reads any file under the data folder and skips color conversion, so '&' codes come back
     * exactly as written.
     */
    public static String loadRawMessage(String path, String key) {
        return (String) ConfigurationManager.loadData(path, key);
    }

    public static void sendConsoleWarning(String text) {
       // Goes to standard output rather than the plugin logger; the whole line is converted in one
       // call, so '&' codes inside the warning text are applied too.
       System.out.println(convert(getPluginName() + "&6[WARNING] " + text));
    }

    public static void sendActionBarMessage(Player player, String message) {

        // Backslashes must be escaped before quotes, because the reverse order would double the
        // backslash just added in front of each quote and break the JSON string; for example say
        // "hi" becomes say \"hi\".
        String escaped = convert(message).replace("\\", "\\\\").replace("\"", "\\\"");
        IChatBaseComponent actionBarComponent = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escaped + "\"}");
        // GAME_INFO places the text in the action bar above the hotbar instead of the chat window.
        PacketPlayOutChat actionBarPacket = new PacketPlayOutChat(actionBarComponent, ChatMessageType.GAME_INFO, player.getUniqueId());

        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(actionBarPacket);
    }

    // Resends the action bar every second so it stays visible, then stops the repeat shortly before stayTicks.
    public static void sendActionBarMessage(Player player, String message, int stayTicks) {

        // Period of 20 ticks with no initial delay: the first send is immediate and later ones
        // follow about once a second on the main thread.
        int id = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
            public void run() {
                sendActionBarMessage(player, message);
            }
        }, 0, 20);

        // With stayTicks 100 the cancel fires at tick 70, after sends at ticks 0, 20, 40 and 60,
        // and no further sends happen after that.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable() {
            public void run() {
                Bukkit.getScheduler().cancelTask(id);
            }
        }, stayTicks - 30);
    }

    /**
     * Multi-line startup banner written with '&' color codes; Main passes it through convert
     * before printing it to the console.
     */
    public static String loadingMessage = "[PortalStop] &2Successfully loaded &cPortalStop &2by\n" +
            "\n" +
            "&0@@@@@&f/////////&0@@@@&f/////////&0@@@&f/////////&0@@@@&f/////////&0@@@&f/////////&0@@@@&f//&0@@@@@@@&f//&0@@@&f/////////&0@@&f//////////&0@\n" +
            "&0@@@@&f///&0@@@@@&f//&0@@@&f///&0@@@@@&f//&0@@@&f///&0@@@@&f///&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///&0@@@&f///&0@@@@@&f///&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///\n" +
            "&0@@@@&f///&0@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///&0@@@&f///&0@@@@@&f///&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///\n" +
            "&0@@@@&f///&0@@@@@@@@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///&0@@@@&f//&0@@@@@&f//&0@@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///\n" +
            "&0@@@@&f///&0@@@@@@@@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///&0@@@@&f///&0@@@&f///&0@@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///\n" +
            "&0@@@@&f///&0@@@@@@@@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f////////&0@@@&f///&0@@@@@&f///&0@@@@&f///&0@@@&f///&0@@@@&f////////&0@@@&f///&0@&f///////\n" +
            "&0@@@@&f///&0@@@@@@@@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f///&0@@@@@@@@&f///&0@@@@@&f///&0@@@@@&f//&0@@@&f//&0@@@@@&f///&0@@@@@@@@&f///&0@&f////&0@@@\n" +
            "&0@@@@&f///&0@@@@@@@@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///&0@@@@@&f///&0@&f///&0@@@@@&f//&0@@@@@@@@@&f///&0@@&f///&0@@@\n" +
            "&0@@@@&f///&0@@@@@@@@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///&0@@@@@&f///&0@&f///&0@@@@@&f//&0@@@@@@@@@&f///&0@@@&f//&0@@@\n" +
            "&0@@@@&f///&0@@@@@@@@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///&0@@@@@@&f/////&0@@@@@@&f//&0@@@@@@@@@&f///&0@@@&f///&0@@\n" +
            "&0@@@@&f///&0@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@&f//&0@@@&f//&0@@@@@@@@@&f///&0@@@@@&f///&0@@@@@@&f/////&0@@@@@@&f//&0@@@@@@@@@&f///&0@@@@&f///&0@\n" +
            "&0@@@@&f///&0@@@@&f///&0@@@&f///&0@@@@&f///&0@@@&f//////////&0@@@&f/////////&0@@&f////&0@@@@&f///&0@@@@@@&f/////&0@@@@@@&f/////////&0@@&f///&0@@@@&f///&0@\n" +
            "&0@@@@@&f////////&0@@@@@&f////////&0@@@@&f/////////&0@@@@&f/////////&0@@@@&f////////&0@@@@@@@@&f///&0@@@@@@@&f/////////&0@@@&f//&0@@@@@&f///\n" +
            "&0@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\n" +
            "&0@@@@@@@@@&f///////////////////////&0@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\n" +
            "&0@@@@@@@@@@@@@@@@@&9///////////////&b//////////////////&0@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\n" +
            "&0@@@@@@@@&f//////////////////////////&0@@&f////////////////////////&0@@&9////////////////&b///////////////////&0@@@@@@@\n" +
            "&0@@@@@@@@&9//////////////////////////////&b//////////////////////////&0@@&f////////////////////////////////////&0@@\n" +
            "&0@@@@@@@@&f//////////////////&0@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\n" +
            "&0@@@@@@@@@@@@@@@@@@@@@@&9/////////////////////////&0@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\n" +
            "&0@@@@@@@@@@@@@@@@@@@@@@&9///////////////////////&b///////////////////&0@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@\n";
}
