// Stand-in for Minecraft's EntityDataSerializer: how a synced value is copied (the one process needs no wire format).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T m_7020_(T value) { return value; } // copy
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }
    static <T> EntityDataSerializer<T> simple() { return new EntityDataSerializer<>() {}; }
}
