// Stand-in for Forge's ForgeRegistry: the one registry implementation, serving both Minecraft's Registry and Forge's IForgeRegistry.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    /** Every registry by its name, in order of creation. */
    public static final Map<ResourceLocation, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    /** The registry for this key, created empty the first time it is asked for. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> of(ResourceKey<? extends Registry<V>> key) {
        // Any key gets an empty registry the first time it is asked for, whereas in Forge only
        // registries created at load or through NewRegistryEvent exist.
        return (ForgeRegistry<V>) ALL.computeIfAbsent(key.location(), k -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    @Override public void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("duplicate id " + id + " in registry " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("value registered twice in " + key.location() + ": " + id + " and " + byValue.get(value));
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceLocation getRegistryName() { return key.location(); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public V getValue(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byId.values()); }
    @Override public boolean isEmpty() { return byId.isEmpty(); }
    @Override public Codec<V> getCodec() {
        return Codec.STRING.comapFlatMap(s -> {
            ResourceLocation id = ResourceLocation.m_135820_(s);
            V v = id == null ? null : byId.get(id);
            return v != null ? DataResult.success(v) : DataResult.error(() -> "unknown id in " + key.location() + ": " + s);
        }, v -> String.valueOf(byValue.get(v)));
    }

    @Override public Iterator<V> iterator() { return getValues().iterator(); }

    @Override public ResourceKey<? extends Registry<V>> m_123023_() { return key; }
    @Override public V m_7745_(ResourceLocation id) { return id == null ? null : byId.get(id); }
    @Override public ResourceLocation m_7981_(V value) { return byValue.get(value); }

    /**
     * Throws for an unregistered value and builds a new reference on every call, unlike
     * Minecraft's registry, which gives a direct holder for an unregistered value and otherwise
     * its one stored reference.
     */
    @Override public Holder<V> m_263177_(V value) {
        ResourceLocation id = byValue.get(value);
        if (id == null) throw new IllegalStateException("not registered in " + key.location() + ": " + value);
        return new Holder.Reference<>(ResourceKey.m_135785_(key, id), value);
    }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
