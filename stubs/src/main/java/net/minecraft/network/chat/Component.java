// Stand-in for Minecraft's Component: chat text (literal or translatable with arguments) with a style and appended parts.
package net.minecraft.network.chat;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

public interface Component {
    /** The text as a player reads it: translations resolved, arguments filled in, appended parts joined. */
    String getString();

    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable with arguments (%s, %1$s) */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** Vanilla's JSON text form: {"text"|"translate","with","color","bold","italic",...,"extra"}. */
    class Serializer {
        private static final Gson GSON = new Gson();

        /** toJson */
        public static String m_130703_(Component c) {
            return GSON.toJson(toTree(c));
        }

        /** fromJson */
        public static MutableComponent m_130701_(String json) {
            return fromTree(JsonParser.parseString(json));
        }

        private static JsonElement toTree(Component c) {
            MutableComponent m = (MutableComponent) c;
            JsonObject o = new JsonObject();
            if (m.key == null) o.addProperty("text", m.text);
            else {
                o.addProperty("translate", m.key);
                if (m.args.length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.args) with.add(a instanceof Component ac ? toTree(ac) : new com.google.gson.JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            }
            Style s = m.m_7383_();
            // Always writes a hex colour such as "#FF5555"; vanilla writes a named colour such as
            // "red" when the colour came from a format.
            if (s.m_131135_() != null) o.addProperty("color", s.m_131135_().toString());
            // JSON keys come from the format names, so underline is written, and read back, as
            // "underline", whereas vanilla's JSON key is "underlined".
            for (ChatFormatting f : ChatFormatting.values())
                if (f.m_126661_() && s.equals(s.m_131157_(f))) o.addProperty(f.name().toLowerCase(java.util.Locale.ROOT), true);
            if (!m.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sib : m.m_7360_()) extra.add(toTree(sib));
                o.add("extra", extra);
            }
            return o;
        }

        private static MutableComponent fromTree(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            // A top-level JSON array throws here; vanilla reads an array as its first element with
            // the remaining elements appended as siblings.
            JsonObject o = e.getAsJsonObject();
            MutableComponent m;
            if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = fromTree(with.get(i));
                m = m_237110_(o.get("translate").getAsString(), args);
            } else m = m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            Style s = Style.f_131099_;
            if (o.has("color")) {
                String col = o.get("color").getAsString();
                s = col.startsWith("#") ? s.m_178520_(Integer.parseInt(col.substring(1), 16))
                        : s.m_131157_(ChatFormatting.valueOf(col.toUpperCase(java.util.Locale.ROOT)));
            }
            for (ChatFormatting f : ChatFormatting.values())
                if (f.m_126661_() && o.has(f.name().toLowerCase(java.util.Locale.ROOT)) && o.get(f.name().toLowerCase(java.util.Locale.ROOT)).getAsBoolean()) s = s.m_131157_(f);
            m.m_6270_(s);
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) m.m_7220_(fromTree(x));
            return m;
        }
    }
}
