// Stand-in for the Spigot 1.16.5 server: a piece of chat text.
package net.minecraft.server.v1_16_R3;

import java.io.IOException;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public interface IChatBaseComponent {

    String getString();

    class ChatSerializer {

        // Reads a JSON text component strictly, so broken JSON fails as it does in the game.
        public static IChatMutableComponent a(String json) {
            try {
                String text = new Gson().getAdapter(JsonObject.class).fromJson(json).get("text").getAsString();
                return () -> text;
            } catch (IOException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
