// Stand-in for Minecraft's FriendlyByteBuf: a growable big-endian byte buffer with separate read and write positions.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex, writerIndex;

    public FriendlyByteBuf() {}

    private ByteBuffer forWrite(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return b;
    }
    private ByteBuffer forRead(int n) {
        if (readerIndex + n > writerIndex) throw new IndexOutOfBoundsException("read past end of buffer: " + (readerIndex + n) + " > " + writerIndex);
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return b;
    }

    public int readableBytes() { return writerIndex - readerIndex; }
    public FriendlyByteBuf writeByte(int v) { forWrite(1).put((byte) v); return this; }
    public byte readByte() { return forRead(1).get(); }
    public FriendlyByteBuf writeShort(int v) { forWrite(2).putShort((short) v); return this; }
    public short readShort() { return forRead(2).getShort(); }
    public FriendlyByteBuf writeFloat(float v) { forWrite(4).putFloat(v); return this; }
    public float readFloat() { return forRead(4).getFloat(); }
    public FriendlyByteBuf writeDouble(double v) { forWrite(8).putDouble(v); return this; }
    public double readDouble() { return forRead(8).getDouble(); }
    public FriendlyByteBuf writeBytes(byte[] v) { forWrite(v.length).put(v); return this; }
    public byte[] readBytes(int n) { byte[] out = new byte[n]; forRead(n).get(out); return out; }

    /** writeVarInt: 7 bits a byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }
    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do { b = readByte(); v |= (b & 0x7F) << shift; shift += 7; if (shift > 35) throw new RuntimeException("VarInt too big"); } while ((b & 0x80) != 0);
        return v;
    }
    /**
     * No length bound here; vanilla throws when the string exceeds 32767 characters, and its
     * reader checks the same bound.
     */
    public FriendlyByteBuf m_130070_(String s) { byte[] b = s.getBytes(StandardCharsets.UTF_8); m_130130_(b.length); return writeBytes(b); }
    public String m_130277_() { return new String(readBytes(m_130242_()), StandardCharsets.UTF_8); }

}
