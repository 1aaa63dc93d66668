// Stand-in for Minecraft's LongTag: an NBT long.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) { this.data = data; }

    public static LongTag m_128882_(long data) { return new LongTag(data); }
    public static LongTag valueOf(long data) { return new LongTag(data); }
    public byte m_7060_() { return 4; }
    public LongTag m_6426_() { return this; }
    public Number m_7263_() { return data; }
    @Override public String toString() { return data + "L"; }
}
