// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; sending a packet delivers it at once to the integrated client, which handles and prints it.
package net.minecraft.server.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import standin.Out;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    /** send: the packet goes through a byte buffer to the client handler, as over the wire. */
    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        packet.m_5779_(buf);
        Packet<ClientGamePacketListener> copy;
        if (packet instanceof ClientboundSetEntityMotionPacket) copy = new ClientboundSetEntityMotionPacket(buf);
        else if (packet instanceof ClientboundAddEntityPacket) copy = new ClientboundAddEntityPacket(buf);
        else copy = (Packet<ClientGamePacketListener>) packet;
        copy.m_5797_(new Client());
    }

    /** The integrated client's handling of the game packets: it shares the server's level. */
    private final class Client implements ClientGamePacketListener {
        public void m_5587_(ClientboundSetEntityMotionPacket p) {
            Entity e = f_9743_.m_9236_().m_6815_(p.m_133192_());
            if (e != null) e.m_20334_(p.m_133195_(), p.m_133196_(), p.m_133197_());
            Out.print("packet set_entity_motion -> #%d motion %.2f %.2f %.2f%s", p.m_133192_(), p.m_133195_(), p.m_133196_(), p.m_133197_(), e == null ? " (no such entity)" : "");
        }
        public void m_6771_(ClientboundAddEntityPacket p) {
            Out.print("packet add_entity -> #%d at %.2f %.2f %.2f", p.m_131496_(), p.m_131500_(), p.m_131501_(), p.m_131502_());
        }
    }
}
