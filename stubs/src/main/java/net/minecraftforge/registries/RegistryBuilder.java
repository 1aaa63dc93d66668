// Stand-in for Forge's RegistryBuilder: options of a new registry (accepted; the stand-in registry needs none).
package net.minecraftforge.registries;

public class RegistryBuilder<T> {
}
