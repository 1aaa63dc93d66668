// Stand-in for Forge's RegistryBuilder: options of a new registry (accepted; the stand-in registry needs none).
package net.minecraftforge.registries;

public class RegistryBuilder<T> {
    public RegistryBuilder<T> disableSaving() { return this; }
    public RegistryBuilder<T> disableOverrides() { return this; }
    public RegistryBuilder<T> disableSync() { return this; }
}
