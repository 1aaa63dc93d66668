// Stand-in for Minecraft's FloatTag: an NBT float.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    public static FloatTag m_128566_(float data) { return new FloatTag(data); }
    public static FloatTag valueOf(float data) { return new FloatTag(data); }
    public byte m_7060_() { return 5; }
    public FloatTag m_6426_() { return this; }
    public Number m_7263_() { return data; }
    @Override public String toString() { return data + "f"; }
}
