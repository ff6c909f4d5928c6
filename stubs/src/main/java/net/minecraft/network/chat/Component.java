// Stand-in for Minecraft's net.minecraft.network.chat.Component: a literal text.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class Serializer {
        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.text);
            return json.toString();
        }

        /**
         * Reads only a JSON object's text field; Minecraft's also accepts plain strings, arrays
         * and styles.
         */
        public static Component fromJson(String json) {
            return new Component(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
        }
    }
}
