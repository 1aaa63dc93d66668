// Stand-in for Minecraft's IntTag: an NBT int.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) { this.data = data; }

    public static IntTag m_128679_(int data) { return new IntTag(data); }
    public static IntTag valueOf(int data) { return new IntTag(data); }
    public byte m_7060_() { return 3; }
    public IntTag m_6426_() { return this; }
    public Number m_7263_() { return data; }
    @Override public String toString() { return data + ""; }
}
