// Stand-in for Minecraft's DoubleTag: an NBT double.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) { this.data = data; }

    public static DoubleTag m_128500_(double data) { return new DoubleTag(data); }
    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }
    public byte m_7060_() { return 6; }
    public DoubleTag m_6426_() { return this; }
    public Number m_7263_() { return data; }
    @Override public String toString() { return data + "d"; }
}
