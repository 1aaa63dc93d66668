package com.ralberex.gtbcs_geomancy_plus.network;

import com.ralberex.gtbcs_geomancy_plus.util.GGClientCastHelper;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the centre and radius of an earth explosion, drawn on the client by
 * GGClientCastHelper.
 */
public class ClientboundEarthExplosionParticles {
    private final Vec3 pos;
    private final float radius;

    public ClientboundEarthExplosionParticles(Vec3 pos, float radius) {
        this.pos = pos;
        this.radius = radius;
    }

    /**
     * Reads the fields in the order toBytes writes them: three doubles, then the float.
     */
    public ClientboundEarthExplosionParticles(FriendlyByteBuf buf) {
        this.pos = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        this.radius = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(pos.f_82479_);
        buf.writeDouble(pos.f_82480_);
        buf.writeDouble(pos.f_82481_);
        buf.writeFloat(radius);
    }

    /**
     * Registered with consumerMainThread, so this already runs on the client's main thread and the
     * packet is marked handled for it.
     */
    public void handle(Supplier<NetworkEvent.Context> supplier) {
        GGClientCastHelper.handleClientboundEarthExplosion(pos, radius);
    }
}
