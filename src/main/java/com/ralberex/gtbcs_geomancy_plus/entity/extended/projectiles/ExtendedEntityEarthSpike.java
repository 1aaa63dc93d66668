/*
 * Earth spike that, on the first call of m_8119_, plays an emerge sound, throws 30 terrain
 * particles on the client side, and starts a countdown in customDamageDelay. When that countdown
 * reaches zero on the server, the spike damages each nearby living entity except the caster, using
 * the value from setDamage and the fissure spell's damage source, and lifts grounded targets
 * slightly. All three custom fields are written to and read back from the compound tag, so a saved
 * spike resumes where it stopped. The spike is discarded once f_19797_ passes 200.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles;

import com.bobmowzie.mowziesmobs.client.particle.AdvancedTerrainParticle;
import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityEarthSpike;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Custom version of EntityEarthSpike that supports dynamic damage setting
 */
public class ExtendedEntityEarthSpike extends EntityEarthSpike {
    /**
     * Damage dealt to each struck entity. It is 10 until setDamage changes it, and it is cast to
     * float when applied.
     */
    private double customDamage = 10.0D;
    /**
     * Set on the first call of m_8119_, so the sound, particles and countdown start happen only
     * once per spike.
     */
    private boolean customEmerged = false;
    /**
     * A value of -1 means idle or already spent. Emergence sets it to 2, and the pulse fires on
     * the call where it reaches 0.
     */
    private int customDamageDelay = -1;

    public ExtendedEntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level world) {
        super((EntityType)type, world);
    }

    public ExtendedEntityEarthSpike(EntityType<? extends EntityEarthSpike> type, Level world, LivingEntity owner, BlockState block) {
        super((EntityType)type, world, owner, block);
    }


    /**
     * Returns the custom damage value for this spike
     */
    public double getDamage() {
        return this.customDamage;
    }

    public void setDamage(double damage) {
        this.customDamage = damage;
    }

    @Override
    public void m_8119_() {

        this.m_6075_();
        // The decrement comes before the emergence block. The 2 set on the first call becomes 1 on
        // the second call and 0 on the third, which is when damage lands.
        if (customDamageDelay >= 0) customDamageDelay--;
        if (!customEmerged) {
            customEmerged = true;
            customDamageDelay = 2;
            // Pitch is 1.0 plus 0.2 times the difference of two uniform floats, so it falls
            // between 0.8 and 1.2.
            this.m_5496_(MMSounds.ENTITY_BLUFF_SPIKE_EMERGE.get(), 1.0F, (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F);
            if (this.m_9236_().m_5776_()) {
                for(int i = 0; i < 30; ++i) {
                    // Each particle starts at the spike's height on a ring of radius 0.6 to 0.8,
                    // turned by a random angle over a full circle.
                    Vec3 offset = new Vec3(0.6 + this.f_19796_.m_188501_() * 0.2, 0.1, 0.0).m_82524_(this.f_19796_.m_188501_() * 3.1415927F * 2.0F);
                    // Velocity is a Gaussian outward push turned by up to 0.1 either way, plus an
                    // upward 0.2 to 0.65, plus a tenth of the vector from m_20156_.
                    Vec3 vel = offset.m_82541_().m_82490_(this.f_19796_.m_188583_() * 0.12).m_82524_(this.f_19796_.m_188501_() * 0.2F - 0.1F).m_82520_(0.0, this.f_19796_.m_188500_() * 0.45 + 0.2, 0.0).m_82549_(this.m_20156_().m_82490_(0.1));
                    AdvancedTerrainParticle.spawnTerrainParticle(this.m_9236_(), (ParticleType)ParticleHandler.TERRAIN.get(), this.m_20185_() + offset.f_82479_, this.m_20186_(), this.m_20189_() + offset.f_82481_, vel.f_82479_, vel.f_82480_, vel.f_82481_, 0.0, 0.4F + this.f_19796_.m_188583_() * 0.3, 0.94F, 25.0F + this.f_19796_.m_188501_() * 10.0F, this.getBlock(), new ParticleComponent[]{new ParticleComponent.Gravity(1.0F)});
                }
            }
        }
        // Custom damage activation logic
        if (customDamageDelay == 0 && !this.m_9236_().m_5776_()) {
            customDamageDelay = -1; // Prevent multiple hits
            // The box is grown by 0.4 on every side. The filter keeps entities passing m_271807_
            // and excludes the caster, and only LivingEntity matches are damaged.
            List<Entity> entitiesHit = this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(0.4), (e) -> e.m_271807_() && e != getCaster());
            for (Entity entity : entitiesHit) {
                if (entity instanceof LivingEntity) {
                    LivingEntity livingEntity = (LivingEntity)entity;
                    DamageSources.applyDamage(livingEntity, (float)getDamage(), GGSpells.FISSURE_SPELL.get().getDamageSource(this, this.getCaster()));
                    // Lift is 0.15 times one minus knockback resistance. A resistance of 0.5 gives
                    // 0.075, a resistance of 1 gives none, and airborne targets get none.
                    float knockbackResistance = (float)livingEntity.m_21051_(Attributes.f_22278_).m_22135_();
                    double y = 0.0;
                    if (entity.m_20096_()) {
                        y += 0.15 * (1.0 - knockbackResistance);
                    }
                    // The lift is added to the existing velocity, so horizontal motion is kept.
                    entity.m_20256_(entity.m_20184_().m_82520_(0.0, y, 0.0));
                    if (entity instanceof ServerPlayer) {
                        ServerPlayer player = (ServerPlayer)entity;
                        // Players are sent a motion packet so their client receives the new
                        // velocity.
                        player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(entity));
                    }
                }
            }
        }
        // Lifetime cap that applies whether or not the damage pulse has fired.
        if (this.f_19797_ > 200) {
            this.m_146870_();
        }
    }


    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Missing keys read as 0, false and 0. That leaves damage at 0, and because customEmerged
        // is false, the next call re-emerges the spike and restarts the countdown.
        this.customDamage = compound.m_128459_("customDamage");
        this.customEmerged = compound.m_128471_("customEmerged");
        this.customDamageDelay = compound.m_128451_("customDamageDelay");
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // These key names must match the ones read in m_7378_.
        compound.m_128347_("customDamage", this.customDamage);
        compound.m_128379_("customEmerged", this.customEmerged);
        compound.m_128405_("customDamageDelay", this.customDamageDelay);
    }
}
