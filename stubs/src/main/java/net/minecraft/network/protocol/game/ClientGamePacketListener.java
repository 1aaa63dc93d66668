// Stand-in for Minecraft's ClientGamePacketListener: the client's handlers for the game packets the stand-ins send.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
    void m_5587_(ClientboundSetEntityMotionPacket packet);
    void m_6771_(ClientboundAddEntityPacket packet);
}
