// Stand-in for Minecraft's Registry: id <-> value lookups (implemented by the Forge registry stand-in).
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_();

    /** get: the value with this id, or null. */
    T m_7745_(ResourceLocation id);

    /** getKey: the id of this value, or null. */
    ResourceLocation m_7981_(T value);

    /** wrapAsHolder */
    Holder<T> m_263177_(T value);

    /** Adds a value under an id ("name" alone means minecraft:name) and returns it. */
    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, new ResourceLocation(id), value);
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        ((net.minecraftforge.registries.ForgeRegistry<V>) registry).register(id, value);
        return value;
    }
}
