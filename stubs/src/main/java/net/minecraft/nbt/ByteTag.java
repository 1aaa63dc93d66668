// Stand-in for Minecraft's ByteTag: an NBT byte.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    /**
     * Makes a new tag on each call. Minecraft hands out cached instances.
     */
    public static ByteTag m_128266_(byte data) { return new ByteTag(data); }
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public byte m_7060_() { return 1; }
    public ByteTag m_6426_() { return this; }
    public Number m_7263_() { return data; }
    @Override public String toString() { return data + "b"; }
}
