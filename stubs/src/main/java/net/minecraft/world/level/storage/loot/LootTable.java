// Stand-in for Minecraft's LootTable: read from data/<ns>/loot_tables/<path>.json; pools of weighted item/empty entries, rolls and set_count as numbers or uniform ranges.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.registries.ForgeRegistries;

public class LootTable {
    private final JsonObject json;

    private LootTable(JsonObject json) { this.json = json; }

    /** The table with this id, or null when no data pack on the classpath has it. */
    @Nullable public static LootTable load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            return in == null ? null : new LootTable(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
    }

    /** getRandomItems: the rolled items, then Forge's global loot modifiers. */
    public ObjectArrayList<ItemStack> getRandomItems(LootContext context) {
        return LootModifierManager.current.apply(roll(context.m_230907_()), context);
    }

    /** Each pool picks one entry by weight, as many times as it rolls; an item entry gives its item (set_count sets the count). */
    public ObjectArrayList<ItemStack> roll(RandomSource random) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        if (!json.has("pools")) return out;
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            int total = 0;
            for (JsonElement e : pool.getAsJsonArray("entries")) total += weight(e.getAsJsonObject());
            for (int r = number(pool.get("rolls"), random); r > 0 && total > 0; r--) {
                int pick = random.m_188503_(total);
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    if ((pick -= weight(entry)) >= 0) continue;
                    if (entry.get("type").getAsString().equals("minecraft:item")) out.add(item(entry, random));
                    else if (!entry.get("type").getAsString().equals("minecraft:empty")) throw new IllegalArgumentException("unsupported loot entry " + entry.get("type"));
                    break;
                }
            }
        }
        return out;
    }

    private static ItemStack item(JsonObject entry, RandomSource random) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
        if (item == null) throw new IllegalArgumentException("unknown item in loot table: " + entry.get("name"));
        int count = 1;
        if (entry.has("functions")) for (JsonElement f : entry.getAsJsonArray("functions")) {
            if (!f.getAsJsonObject().get("function").getAsString().equals("minecraft:set_count")) throw new IllegalArgumentException("unsupported loot function " + f);
            count = number(f.getAsJsonObject().get("count"), random);
        }
        return new ItemStack(item, count);
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    /** A number, {"min", "max"} (uniform, whole numbers, both ends included) or {"value"} (constant). */
    private static int number(JsonElement e, RandomSource random) {
        if (e.isJsonPrimitive()) return (int) Math.floor(e.getAsFloat());
        JsonObject o = e.getAsJsonObject();
        if (o.has("value")) return (int) Math.floor(o.get("value").getAsFloat());
        return random.m_216332_((int) Math.floor(o.get("min").getAsFloat()), (int) Math.floor(o.get("max").getAsFloat()));
    }
}
