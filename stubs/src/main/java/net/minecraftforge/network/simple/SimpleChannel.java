// Stand-in for Forge's SimpleChannel: an in-process channel; a sent message is encoded, decoded and handled at once, printing "packet ...".
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.Out;

public class SimpleChannel {
    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler, boolean mainThread) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    private <M> void add(Class<M> type, Message<M> m) {
        for (Message<?> other : messages.values()) {
            if (other.id == m.id) throw new IllegalArgumentException("packet id " + m.id + " used twice on " + name);
        }
        messages.put(type, m);
        Out.print("network channel %s: packet %d %s", name, m.id, type.getSimpleName());
    }

    /** Sends to each player of the target (once to the integrated client). */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // Each recipient gets an immediate in-process delivery with a null sender, and the player
        // itself is not used, whereas Forge writes the packet to each player's network connection.
        for (Player p : target.players()) deliver(message, target.direction(), null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> m = (Message<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("packet " + message.getClass().getName() + " is not registered on " + name);
        if (m.direction != null && m.direction != direction) throw new IllegalStateException("packet " + message.getClass().getSimpleName() + " sent the wrong way");
        FriendlyByteBuf buf = new FriendlyByteBuf();
        m.encoder.accept(message, buf);
        int size = buf.readableBytes();
        M decoded = m.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        List<String> lines = new ArrayList<>();
        Player local = Minecraft.m_91087_().f_91074_; // particle bursts pending in its level belong before, or to, the handler
        if (local != null) local.m_9236_().flushParticles();
        java.util.function.Consumer<String> sink = Out.sink;
        Out.sink = lines::add;
        try {
            // The handler runs right away on the calling thread, unlike Forge's
            // consumerMainThread, which queues the handler on the main thread.
            m.handler.accept(decoded, () -> ctx);
            if (local != null) local.m_9236_().flushParticles();
        } finally {
            Out.sink = sink;
        }
        // Only messages built with consumerMainThread get marked handled, after the handler has
        // already run.
        if (m.mainThread) ctx.setPacketHandled(true);
        Out.print("packet %s (%d bytes) -> %s", message.getClass().getSimpleName(), size,
                lines.isEmpty() ? "handled, nothing visible" : lines.size() + " line(s):");
        lines.forEach(sink);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;
        private boolean mainThread;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> e) { encoder = e; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> d) { decoder = d; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> h) { handler = h; mainThread = true; return this; }

        public void add() {
            if (encoder == null || decoder == null || handler == null) throw new IllegalStateException("packet " + type.getSimpleName() + " lacks encoder, decoder or handler");
            channel.add(type, new Message<>(id, direction, encoder, decoder, handler, mainThread));
        }
    }
}
