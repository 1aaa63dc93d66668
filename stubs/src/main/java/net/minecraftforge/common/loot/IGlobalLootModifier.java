// Stand-in for Forge's IGlobalLootModifier: changes the loot of any table; read from data by its codec.
package net.minecraftforge.common.loot;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** The "conditions" list. The stand-in knows one condition type, Forge's "forge:loot_table_id" (the table being rolled). */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        public <T> DataResult<Pair<LootItemCondition[], T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStream(input).flatMap(s -> {
                List<LootItemCondition> out = new ArrayList<>();
                for (T c : (Iterable<T>) s::iterator) {
                    String type = ops.get(c, "condition").flatMap(ops::getStringValue).result().orElse("");
                    ResourceLocation table = ops.get(c, "loot_table_id").flatMap(ops::getStringValue).result().map(ResourceLocation::m_135820_).orElse(null);
                    if (!type.equals("forge:loot_table_id") || table == null) return DataResult.error(() -> "unknown loot condition " + c);
                    out.add(context -> table.equals(context.getQueriedLootTableId()));
                }
                return DataResult.success(Pair.of(out.toArray(new LootItemCondition[0]), ops.empty()));
            });
        }

        // Forge's codec can encode any conditions; this stub can only write an empty array and
        // returns an error for any non-empty one.
        public <T> DataResult<T> encode(LootItemCondition[] value, DynamicOps<T> ops, T prefix) {
            return value.length == 0 ? DataResult.success(ops.createList(Stream.empty()))
                    : DataResult.error(() -> "loot conditions cannot be encoded by the stand-in");
        }
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
