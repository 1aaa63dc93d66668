package com.ralberex.gtbcs_geomancy_plus.setup;

import com.ralberex.gtbcs_geomancy_plus.network.ClientboundEarthExplosionParticles;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's network channel. Packets are numbered in the order they are registered, so client and
 * server must register the same packets in the same order.
 */
public class GGInstanceMessages {
    private static SimpleChannel INSTANCE;
    private static int packetId = 0;

    private static int id() {
        return packetId++;
    }

    /**
     * Called once from common setup. Until then INSTANCE is null and nothing can be sent.
     */
    public static void register() {
        SimpleChannel net = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation("gtbcs_geomancy_plus", "messages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();

        INSTANCE = net;

        net.messageBuilder(ClientboundEarthExplosionParticles.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(ClientboundEarthExplosionParticles::new)
                .encoder(ClientboundEarthExplosionParticles::toBytes)
                .consumerMainThread(ClientboundEarthExplosionParticles::handle)
                .add();
    }

    /**
     * Sends to every client that tracks the entity. The entity itself gets nothing unless it is a
     * player tracking itself.
     */
    public static <MSG> void sendToPlayersTrackingEntity(MSG message, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }
}
