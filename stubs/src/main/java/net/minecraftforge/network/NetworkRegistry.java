// Stand-in for Forge's NetworkRegistry: creates named channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        String v = version.get();
        // Here a channel throws at creation if its own version fails either predicate, whereas
        // Forge checks these predicates against the other side's version when a connection is
        // made.
        if (!clientAccepted.test(v) || !serverAccepted.test(v)) throw new IllegalStateException("channel " + name + " rejects its own version " + v);
        return new SimpleChannel(name);
    }

    public static class ChannelBuilder {
        private final ResourceLocation name;
        private Supplier<String> version = () -> "1";
        private Predicate<String> clientAccepted = v -> true;
        private Predicate<String> serverAccepted = v -> true;

        private ChannelBuilder(ResourceLocation name) {
            this.name = name;
        }

        public static ChannelBuilder named(ResourceLocation name) { return new ChannelBuilder(name); }
        public ChannelBuilder networkProtocolVersion(Supplier<String> v) { version = v; return this; }
        public ChannelBuilder clientAcceptedVersions(Predicate<String> p) { clientAccepted = p; return this; }
        public ChannelBuilder serverAcceptedVersions(Predicate<String> p) { serverAccepted = p; return this; }
        public SimpleChannel simpleChannel() { return newSimpleChannel(name, version, clientAccepted, serverAccepted); }
    }
}
