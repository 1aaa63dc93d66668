// Stand-in for Minecraft's Packet: a message written to a buffer and handled by a listener on the other side.
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    void m_5779_(FriendlyByteBuf buf);
    void m_5797_(T listener);
}
