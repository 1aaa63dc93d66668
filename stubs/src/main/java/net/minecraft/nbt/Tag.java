// Stand-in for Minecraft's Tag: an NBT value with a type id, a deep copy and a text form.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();
    Tag m_6426_();
    default String m_7916_() { return toString(); }
    default String getAsString() { return m_7916_(); }
}
