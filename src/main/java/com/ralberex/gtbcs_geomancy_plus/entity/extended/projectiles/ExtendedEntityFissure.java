/*
 * Fissure that advances through stepForwardTrace on each call of m_8119_ while travelling, and on
 * the server drops a fissure piece ahead of itself at a fixed interval. Travel ends through
 * customSpikeSpawn, either once f_19797_ passes 60 or when the server finds a qualifying entity in
 * contact. That spawns one ExtendedEntityEarthSpike carrying spikeDamage, stops the fissure and
 * starts a despawn timer. On the client, the first call plays a rumble and throws ground
 * particles. spikeDamage and the timer are saved with the entity.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles;

import com.bobmowzie.mowziesmobs.MowziesMobs;
import com.bobmowzie.mowziesmobs.client.particle.AdvancedTerrainParticle;
import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent;
import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.bluff.EntityBluff;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityFissure;
import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityFissurePiece;
import com.bobmowzie.mowziesmobs.server.potion.EffectGeomancy;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Custom version of EntityFissure that supports dynamic spike damage setting
 */
public class ExtendedEntityFissure extends EntityFissure {
    /**
     * Copied into the spike when customSpikeSpawn creates it, so changing this value later does
     * not affect a spike that already exists.
     */
    private double spikeDamage = 10.0D; // Default damage
    /**
     * Zero means the timer is not running. customSpikeSpawn sets it to 180, and m_8119_ counts it
     * down to removal.
     */
    private int customDespawnTimer = 0;

    public ExtendedEntityFissure(EntityType<? extends EntityFissure> type, Level worldIn) {
        super((EntityType)type, worldIn);
    }

    /**
     * Returns the damage for spikes created by this fissure
     */
    public double getSpikeDamage() {
        return this.spikeDamage;
    }

    public void setSpikeDamage(double damage) {
        this.spikeDamage = damage;
    }

    /**
     * Custom spike spawning with configurable damage
     */
    private void customSpikeSpawn() {
        // The isTravelling guard makes the spike spawn once, even though both callers in m_8119_
        // can run in the same call: the second caller finds travelling already false.
        if (this.isTravelling()) {
            if (!this.m_9236_().m_5776_()) {
                // The block state at m_20097_ gives the spike its look. If EffectGeomancy rejects
                // it, the default state of Blocks.f_50493_ is used instead.
                BlockState state = this.m_9236_().m_8055_(this.m_20097_());
                if (!EffectGeomancy.isBlockUseable(state)) {
                    state = Blocks.f_50493_.m_49966_();
                }

                // Create custom spike entity with our dynamic damage
                ExtendedEntityEarthSpike spike = new ExtendedEntityEarthSpike(
                    GGEntities.EXTENDED_EARTH_SPIKE.get(),
                    this.m_9236_(),
                    (LivingEntity)this.m_19749_(),
                    state
                );
                // The spike copies the fissure's position and m_146908_ value before m_7967_ adds
                // it to the level.
                spike.m_146884_(this.m_20182_());
                spike.m_146922_(this.m_146908_());
                // The spike keeps its own copy of the damage, and its pulse reads that copy
                // through getDamage.
                spike.setDamage(this.spikeDamage);

                this.m_9236_().m_7967_(spike);
            }
            // This runs on both sides. Clearing the flag, starting the 180 timer and zeroing
            // motion with m_20334_ together end the advance.
            this.setTravelling(false);
            this.customDespawnTimer = 180;
            this.m_20334_(0.0, 0.0, 0.0);
        }
    }

    @Override
    public void m_8119_() {

        this.m_6075_();
        if (this.isTravelling()) {
            this.stepForwardTrace();
            // Time-out: a fissure that has touched nothing by the time f_19797_ passes 60 raises
            // its spike where it stands.
            if (this.f_19797_ > 60 && this.isTravelling()) {
                this.customSpikeSpawn();
            }

            if (!this.m_9236_().m_5776_()) {
                // Server side logic
                if (this.isTravelling() && this.f_19797_ % TICKS_PER_PIECE == 1.0F) {
                    EntityFissurePiece piece = new EntityFissurePiece((EntityType<? extends EntityFissurePiece>)EntityHandler.FISSURE_PIECE.get(), this.m_9236_());
                    // Each piece is placed ahead of the fissure by its velocity times a third of
                    // TICKS_PER_PIECE.
                    piece.m_146884_(this.m_20182_().m_82549_(this.m_20184_().m_82490_(TICKS_PER_PIECE / 3.0F)));
                    piece.m_146922_(this.m_146908_());
                    // The piece's owner is this fissure, not the caster.
                    piece.setOwner(this);
                    this.m_9236_().m_7967_(piece);
                }

                // Contact test: the box grown by 0.3 must hold an entity that passes m_271807_ and
                // is neither the owner from m_19749_ nor an EntityBluff.
                if (this.isTravelling() && !this.m_9236_().m_6249_(this, this.m_20191_().m_82400_(0.3), (e) -> e.m_271807_() && e != this.m_19749_() && !(e instanceof EntityBluff)).isEmpty()) {

                    this.customSpikeSpawn();
                }
            } else if (this.f_19797_ == 1) {
                // Client side rumble sound
                MowziesMobs.PROXY.playGeomancyRumbleSound(this);
                // The block beneath is sampled once and shared by all ten particles.
                if (this.isTravelling()) {
                    BlockState blockBeneath = this.m_9236_().m_8055_(this.m_20097_());

                    for(int i = 0; i < 10; ++i) {
                        Vec3 offset = new Vec3(this.f_19796_.m_188501_() * 0.45, 0.0, 0.0).m_82524_(this.f_19796_.m_188501_() * 3.1415927F * 2.0F);
                        // Adding 0.4 times the fissure's motion makes the dust move along with it.
                        // The offsets above lie within 0.45 of the centre.
                        Vec3 vel = offset.m_82541_().m_82490_(this.f_19796_.m_188583_() * 0.12).m_82524_(this.f_19796_.m_188501_() * 0.2F - 0.1F).m_82520_(0.0, this.f_19796_.m_188500_() * 0.25 + 0.02, 0.0).m_82549_(this.m_20184_().m_82490_(0.4));
                        AdvancedTerrainParticle.spawnTerrainParticle(this.m_9236_(), (ParticleType)ParticleHandler.TERRAIN.get(), this.m_20185_() + offset.f_82479_, this.m_20186_(), this.m_20189_() + offset.f_82481_, vel.f_82479_, vel.f_82480_, vel.f_82481_, 0.0, 0.4F + this.f_19796_.m_188583_() * 0.3, 0.94F, 20.0F + this.f_19796_.m_188501_() * 5.0F, blockBeneath, new ParticleComponent[]{new ParticleComponent.Gravity(1.0F)});
                    }
                }
            }
        }
        // The first decrement happens in the same call that set 180, so removal at 1 comes 178
        // calls later. A fissure that timed out at f_19797_ 61 would reach that point at 239, so
        // the 200 cap below removes it first.
        if (this.customDespawnTimer > 0) {
            --this.customDespawnTimer;
            if (this.customDespawnTimer == 1) {
                this.m_146870_();
            }
        }
        if (this.f_19797_ > 200) {
            this.m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128347_("spikeDamage", this.spikeDamage);
        compound.m_128405_("customDespawnTimer", this.customDespawnTimer);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Missing keys read as 0, which leaves spikeDamage at 0 instead of the default of 10.
        this.spikeDamage = compound.m_128459_("spikeDamage");
        this.customDespawnTimer = compound.m_128451_("customDespawnTimer");
    }
}
