// Stand-in for Minecraft's ClientboundAddEntityPacket: tells the client an entity appeared (id, type, position).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final double x, y, z;

    public ClientboundAddEntityPacket(Entity e) { id = e.m_19879_(); x = e.m_20185_(); y = e.m_20186_(); z = e.m_20189_(); }
    public ClientboundAddEntityPacket(FriendlyByteBuf buf) { id = buf.m_130242_(); x = buf.readDouble(); y = buf.readDouble(); z = buf.readDouble(); }

    /**
     * Only the id and position are written; vanilla also sends the entity's UUID, type, rotations,
     * extra data and velocity.
     */
    public void m_5779_(FriendlyByteBuf buf) { buf.m_130130_(id); buf.writeDouble(x); buf.writeDouble(y); buf.writeDouble(z); }
    public void m_5797_(ClientGamePacketListener listener) { listener.m_6771_(this); }

    public int m_131496_() { return id; }
    public double m_131500_() { return x; }
    public double m_131501_() { return y; }
    public double m_131502_() { return z; }
}
