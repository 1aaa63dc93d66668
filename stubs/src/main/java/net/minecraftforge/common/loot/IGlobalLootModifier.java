// Stand-in for Forge's IGlobalLootModifier: changes the loot of any table; read from data by its codec.
package net.minecraftforge.common.loot;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** The "conditions" list. The stand-in knows no loot condition types, so only an empty list decodes. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        public <T> DataResult<Pair<LootItemCondition[], T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStream(input).flatMap(s -> {
                long n = s.count();
                return n == 0 ? DataResult.success(Pair.of(new LootItemCondition[0], ops.empty()))
                        : DataResult.error(() -> "loot conditions are not supported by the stand-in: " + input);
            });
        }

        public <T> DataResult<T> encode(LootItemCondition[] value, DynamicOps<T> ops, T prefix) {
            return value.length == 0 ? DataResult.success(ops.createList(Stream.empty()))
                    : DataResult.error(() -> "loot conditions cannot be encoded by the stand-in");
        }
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
