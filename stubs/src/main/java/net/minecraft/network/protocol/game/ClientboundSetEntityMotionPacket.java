// Stand-in for Minecraft's ClientboundSetEntityMotionPacket: tells the client an entity's velocity (in 1/8000 blocks per tick).
package net.minecraft.network.protocol.game;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<ClientGamePacketListener> {
    private final int id, xa, ya, za;

    public ClientboundSetEntityMotionPacket(Entity entity) { this(entity.m_19879_(), entity.m_20184_()); }
    public ClientboundSetEntityMotionPacket(int id, Vec3 motion) {
        this.id = id;
        xa = (int) (Math.max(-3.9, Math.min(3.9, motion.x)) * 8000);
        ya = (int) (Math.max(-3.9, Math.min(3.9, motion.y)) * 8000);
        za = (int) (Math.max(-3.9, Math.min(3.9, motion.z)) * 8000);
    }
    public ClientboundSetEntityMotionPacket(FriendlyByteBuf buf) { id = buf.m_130242_(); xa = buf.readShort(); ya = buf.readShort(); za = buf.readShort(); }

    public void m_5779_(FriendlyByteBuf buf) { buf.m_130130_(id); buf.writeShort(xa); buf.writeShort(ya); buf.writeShort(za); }
    public void m_5797_(ClientGamePacketListener listener) { listener.m_5587_(this); }

    public int m_133192_() { return id; }
    public double m_133195_() { return xa / 8000.0; }
    public double m_133196_() { return ya / 8000.0; }
    public double m_133197_() { return za / 8000.0; }
}
