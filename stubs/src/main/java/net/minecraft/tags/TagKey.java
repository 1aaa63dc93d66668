// Stand-in for Minecraft's TagKey: a tag id in a registry; membership is read from data/<ns>/tags/<folder>/<path>.json on the classpath.
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    private static final Map<String, Set<ResourceLocation>> LOADED = new ConcurrentHashMap<>();

    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the entry with this registry id is in the tag (references to other tags followed). */
    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && members(folder(tag.f_203867_.m_135782_()), tag.f_203868_).contains(id);
    }

    /** The ids in a tag, with "#ns:tag" references expanded; a tag with no file is empty. */
    public static Set<ResourceLocation> members(String folder, ResourceLocation tag) {
        String key = folder + "/" + tag;
        Set<ResourceLocation> cached = LOADED.get(key);
        if (cached != null) return cached;
        LOADED.put(key, Collections.emptySet()); // guards against a tag that includes itself
        Set<ResourceLocation> out = new LinkedHashSet<>();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = TagKey.class.getClassLoader();
            Enumeration<URL> files = cl.getResources("data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json");
            while (files.hasMoreElements()) {
                try (InputStream in = files.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) out.clear();
                    for (JsonElement v : json.getAsJsonArray("values")) {
                        String s = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                        if (s.startsWith("#")) out.addAll(members(folder, new ResourceLocation(s.substring(1))));
                        else out.add(new ResourceLocation(s));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read tag " + key, e);
        }
        Set<ResourceLocation> result = Collections.unmodifiableSet(new HashSet<>(out));
        LOADED.put(key, result);
        return result;
    }

    /** The tags folder of a registry, as Forge names it: blocks, items, entity_types, fluids, game_events, else the path. */
    private static String folder(ResourceLocation registry) {
        if (!registry.m_135827_().equals("minecraft")) return registry.m_135827_() + "/" + registry.m_135815_();
        return switch (registry.m_135815_()) {
            case "block", "item", "entity_type", "fluid", "game_event" -> registry.m_135815_() + "s";
            default -> registry.m_135815_();
        };
    }

    @Override
    public String toString() {
        return "TagKey[" + f_203867_.m_135782_() + " / " + f_203868_ + "]";
    }
}
