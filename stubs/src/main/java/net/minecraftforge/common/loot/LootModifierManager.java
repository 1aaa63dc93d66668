// Stand-in for Forge's LootModifierManager: loads the global loot modifiers that data/forge/loot_modifiers/global_loot_modifiers.json lists, each decoded by its registered codec, and applies them to rolled loot.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.Out;

public class LootModifierManager {
    /** ForgeInternalHandler.getLootModifierManager(): the one the server loaded. */
    public static LootModifierManager current;
    private final Map<ResourceLocation, IGlobalLootModifier> modifiers = new LinkedHashMap<>();

    /** Reads the lists of every data pack in classpath order (a list with "replace" drops the ones before it); a modifier that fails to decode is reported and left out. */
    public LootModifierManager() {
        List<ResourceLocation> ids = new ArrayList<>();
        for (URL url : Collections.list(resources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
            JsonObject list = read(url);
            if (list.has("replace") && list.get("replace").getAsBoolean()) ids.clear();
            for (JsonElement e : list.getAsJsonArray("entries")) ids.add(new ResourceLocation(e.getAsString()));
        }
        for (ResourceLocation id : ids) {
            try {
                URL url = Thread.currentThread().getContextClassLoader().getResource("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
                if (url == null) throw new IllegalArgumentException("no file");
                JsonObject json = read(url);
                Codec<? extends IGlobalLootModifier> codec = ForgeRegistry.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).getValue(new ResourceLocation(json.get("type").getAsString()));
                if (codec == null) throw new IllegalArgumentException("unknown type " + json.get("type"));
                modifiers.put(id, codec.parse(JsonOps.INSTANCE, json).getOrThrow(false, m -> {}));
                Out.print("loot modifier %s: %s", id, json.get("type").getAsString());
            } catch (RuntimeException e) {
                Out.print("loot modifier %s: error: %s", id, e.getMessage());
            }
        }
        current = this;
    }

    /** Forge's modifyLoot: every modifier in turn, each changing the list (its conditions decide whether it does). */
    public ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : modifiers.values()) loot = m.apply(loot, context);
        return loot;
    }

    private static java.util.Enumeration<URL> resources(String path) {
        try {
            return Thread.currentThread().getContextClassLoader().getResources(path);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject read(URL url) {
        try (InputStream in = url.openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + url, e);
        }
    }
}
