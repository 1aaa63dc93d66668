// Stand-in for Minecraft's EntityDataSerializer: a kind of synced value, which makes its accessors (the one process needs no wire format).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }
    static <T> EntityDataSerializer<T> simple() { return new EntityDataSerializer<>() {}; }
}
