// Stand-in for Minecraft's ClientLevel: the client's view of the game's one level: its blocks, client copies of its entities, particles made by the registered providers.
package net.minecraft.client.multiplayer;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Level level;
    /** Client copies of the server's entities (players excepted: the local player is the game's own). */
    private final Map<Entity, Entity> copies = new IdentityHashMap<>();

    public ClientLevel(Level level) {
        super(true);
        this.level = level;
    }

    /** The blocks are the server level's. */
    @Override
    public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }

    /** addParticle: the particle is made through its registered provider; types with none are printed as sent. */
    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        if (ParticleEngine.createParticle(particle, x, y, z, dx, dy, dz) == null) super.m_7106_(particle, x, y, z, dx, dy, dz);
    }

    /** Sounds played for no player are the server's to send; the client plays only the local player's own. */
    @Override
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (except != null && except == Minecraft.m_91087_().f_91074_) super.m_6263_(except, x, y, z, sound, source, volume, pitch);
    }

    /**
     * One client tick: each server entity has a client copy (made when first seen, under the server's id, as the
     * add-entity packet does) that takes the server entity's saved and synced data (the update packets), then ticks
     * in step with it, so its client-side code (particles) runs.
     */
    @Override
    public void tick() {
        copies.keySet().removeIf(Entity::m_213877_);
        for (Entity e : level.m_8583_()) {
            if (e instanceof Player) continue;
            Entity copy = copies.computeIfAbsent(e, s -> s.m_6095_().m_20615_(this));
            if (copy == null) continue;
            copy.m_20234_(e.m_19879_());
            copy.m_20258_(e.m_20240_(new CompoundTag()));
            copy.f_19804_.assignValues(e.f_19804_);
            copy.f_19797_ = e.f_19797_;
            batched(copy::m_8119_);
        }
    }
}
