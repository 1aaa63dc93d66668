// Stand-in for Forge's RegistryObject: a named entry that a DeferredRegister fills at the registry step.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    /** Fills this object once its entry is registered. */
    void updateReference(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        // Looks the entry up itself when it is not yet filled and keeps the result, while Forge's
        // RegistryObject only returns the value its registry update set.
        if (value == null) value = (T) ForgeRegistry.of((ResourceKey<Registry<Object>>) (ResourceKey<?>) registryKey).getValue(name);
        if (value == null) throw new NullPointerException("Registry Object not present: " + name);
        return value;
    }

    @SuppressWarnings("unchecked")
    public boolean isPresent() {
        return value != null || ForgeRegistry.of((ResourceKey<Registry<Object>>) (ResourceKey<?>) registryKey).containsKey(name);
    }

    public ResourceLocation getId() { return name; }

    @SuppressWarnings("unchecked")
    public ResourceKey<T> getKey() { return ResourceKey.m_135785_((ResourceKey<Registry<T>>) (ResourceKey<?>) registryKey, name); }

    @Override public String toString() { return "RegistryObject[" + name + "]"; }
}
