// Stand-in for Iron's PacketDistributor shim: delivers a packet to one player's client (printed with what it did).
package io.redspace.ironsspellbooks.setup;

import io.redspace.ironsspellbooks.network.SyncManaPacket;
import net.minecraft.server.level.ServerPlayer;
import standin.Out;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, Object packet) {
        String did = packet instanceof SyncManaPacket mana ? mana.handle() : "delivered";
        Out.print("packet %s -> #%d %s", packet.getClass().getSimpleName(), player.m_19879_(), did);
    }
}
