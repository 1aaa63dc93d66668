// Stand-in for Forge's NetworkEvent: the context a packet handler runs with.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.sender = sender;
        }

        public void setPacketHandled(boolean handled) { packetHandled = handled; }
    }
}
