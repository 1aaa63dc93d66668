// Stand-in for GeckoLib's GeckoLibCache: loads models and animation files from assets/<ns>/<path> on the classpath.
package software.bernie.geckolib.cache;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import standin.Out;

public final class GeckoLibCache {
    private GeckoLibCache() {}

    /** Whether assets/<ns>/<path> is on the classpath; prints "missing resource <kind> <id>" when not. */
    public static boolean exists(ResourceLocation id, String kind) {
        if (classLoader().getResource(assetPath(id)) != null) return true;
        Out.print("missing resource %s %s", kind, id);
        return false;
    }

    /** The model's bones and cubes; an empty model when the file is missing or blank. */
    public static BakedGeoModel getBakedModel(ResourceLocation id) {
        List<String> bones = new ArrayList<>();
        int cubes = 0;
        // Missing or unparsable files give an empty model here instead of an error; GeckoLib fills
        // its cache from the resource manager on reload, and its GeoModel throws when asked for a
        // model it lacks.
        JsonObject json = read(id, "model");
        if (json != null && json.has("minecraft:geometry")) {
            for (JsonElement geo : json.getAsJsonArray("minecraft:geometry")) {
                JsonArray boneList = geo.getAsJsonObject().getAsJsonArray("bones");
                if (boneList == null) continue;
                for (JsonElement bone : boneList) {
                    bones.add(bone.getAsJsonObject().get("name").getAsString());
                    JsonArray c = bone.getAsJsonObject().getAsJsonArray("cubes");
                    cubes += c == null ? 0 : c.size();
                }
            }
        }
        return new BakedGeoModel(id, bones, cubes);
    }

    /** The "animations" object of an animation file (name -> animation), or null when the file is missing. */
    public static JsonObject getAnimations(ResourceLocation id) {
        JsonObject json = read(id, "animation");
        if (json == null) return null;
        return json.has("animations") ? json.getAsJsonObject("animations") : new JsonObject();
    }

    private static JsonObject read(ResourceLocation id, String kind) {
        if (!exists(id, kind)) return null;
        try (InputStream in = classLoader().getResourceAsStream(assetPath(id))) {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            Out.print("bad resource %s %s: %s", kind, id, e.getMessage());
            return new JsonObject();
        }
    }

    private static String assetPath(ResourceLocation id) {
        String s = id.toString();
        int colon = s.indexOf(':');
        return "assets/" + s.substring(0, colon) + "/" + s.substring(colon + 1);
    }

    private static ClassLoader classLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : GeckoLibCache.class.getClassLoader();
    }
}
