/*
 * Runs a spell pillar through a lifecycle counted in ticks and held in synced entity data. Both
 * sides advance the age each tick. The phase (warmup, hold, slide) is worked out from the age
 * against warmupDelay and slamDelay rather than stored. On the server, the slide phase looks for a
 * sliding partner in the same group, deals area damage and removes both pillars, nudges nearby
 * living entities that are not allied, and otherwise times the pillar out; removal through
 * customRemove adds a dust blast and a flung falling-block remnant. The client spawns ground
 * particles during the slide, and the GeckoLib controller reads the same age to switch animations,
 * while the caster is kept as a UUID that is looked up when first needed.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar;

import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Rises from the ground and slams forward. It waits underground for warmupDelay ticks, holds still
 * for slamDelay ticks, then moves along its facing at slamSpeed per tick. Two slamming pillars
 * that share a nonzero pillarId destroy each other on contact and deal area damage; a pillar that
 * meets none breaks apart 20 ticks after its slide starts.
 */
public class PetrivisePillarEntity extends Entity implements GeoEntity, IResonanceEntity {

    /**
     * GeckoLib instance cache handed out by getAnimatableInstanceCache; it is built at field
     * initialization, so it exists before any controller is registered.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    /**
     * Every tunable value and the age counter live in synced entity data, so the client's phase
     * checks and animation predicate read the same numbers the server uses.
     */
    private static final EntityDataAccessor<Float> DATA_DAMAGE = SynchedEntityData.m_135353_(PetrivisePillarEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.m_135353_(PetrivisePillarEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_WARMUP_DELAY = SynchedEntityData.m_135353_(PetrivisePillarEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_SLAM_DELAY = SynchedEntityData.m_135353_(PetrivisePillarEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_SLAM_SPEED = SynchedEntityData.m_135353_(PetrivisePillarEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Group tag for partner collisions; 0 marks a pillar that never pairs, because
     * checkForPillarCollision skips id 0 even when both ids match.
     */
    private static final EntityDataAccessor<Integer> DATA_PILLAR_ID = SynchedEntityData.m_135353_(PetrivisePillarEntity.class, EntityDataSerializers.f_135028_);
    
    /**
     * Only the UUID is persisted; cachedCaster is rebuilt from it on demand by getCaster after a
     * reload.
     */
    private UUID casterUUID;
    private LivingEntity cachedCaster;
    private boolean hasDamaged = false;
    /**
     * Off by default; when set, dealCollisionDamage adds a screen shake and a large break sound to
     * the pair collision.
     */
    private boolean enableScreenShake = false;
    /**
     * Keeps the emerge burst to once per pillar during the hold phase; it is saved, so reloading
     * mid-hold does not emit the burst again.
     */
    private boolean hasSpawnedEmergeParticles = false;
    
    public PetrivisePillarEntity(EntityType<? extends PetrivisePillarEntity> entityType, Level level) {
        super(entityType, level);
        // The full constructor chains through this one, so every instance starts with the
        // no-physics flag set.
        this.f_19794_ = true;
    }
    
    /**
     * Spawn-time constructor. The yaw fixes the slide direction, because tick slides along the
     * look vector. The delays are in ticks, slamSpeed is in blocks per tick, and pillarId 0 leaves
     * the pillar unpaired. The caster may be null, in which case nobody is skipped as caster or
     * ally in damage and push.
     */
    public PetrivisePillarEntity(Level level, double x, double y, double z, float yRot, int warmupDelay, int slamDelay, 
                               float slamSpeed, float damage, int pillarId, LivingEntity caster) {
        this(GGEntities.PETRIVISE_PILLAR.get(), level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.setDamage(damage);
        this.setWarmupDelay(warmupDelay);
        this.setSlamDelay(slamDelay);
        this.setSlamSpeed(slamSpeed);
        this.setPillarId(pillarId);
        this.setCaster(caster);
        this.f_19794_ = true;
    }
    
    @Override
    protected void m_8097_() {
        // Defaults apply when a value is never set or is absent from save data: damage 0, age 0,
        // 40 warmup ticks, 10 hold ticks, 0.5 blocks per tick and group 0.
        this.f_19804_.m_135372_(DATA_DAMAGE, 0F);
        this.f_19804_.m_135372_(DATA_AGE, 0);
        this.f_19804_.m_135372_(DATA_WARMUP_DELAY, 40);
        this.f_19804_.m_135372_(DATA_SLAM_DELAY, 10);
        this.f_19804_.m_135372_(DATA_SLAM_SPEED, 0.5F);
        this.f_19804_.m_135372_(DATA_PILLAR_ID, 0);
    }
    
    @Override
    protected void m_7380_(CompoundTag tag) {
        // Writes the synced values alongside the plain flags and the caster UUID; the cached
        // caster reference is not written.
        tag.m_128350_("Damage", this.getDamage());
        tag.m_128405_("Age", this.getAge());
        tag.m_128405_("WarmupDelay", this.getWarmupDelay());
        tag.m_128405_("SlamDelay", this.getSlamDelay());
        tag.m_128350_("SlamSpeed", this.getSlamSpeed());
        tag.m_128379_("HasDamaged", this.hasDamaged);
        tag.m_128405_("PillarId", this.getPillarId());
        tag.m_128379_("EnableScreenShake", this.enableScreenShake);
        tag.m_128379_("HasSpawnedEmergeParticles", this.hasSpawnedEmergeParticles);
        if (this.casterUUID != null) {
            tag.m_128362_("Caster", this.casterUUID);
        }
    }
    
    @Override
    protected void m_7378_(CompoundTag tag) {
        // Each key is applied only if present, so a partial tag leaves the synced-data defaults in
        // place. The caster entry is checked with a different test than the other keys.
        if (tag.m_128441_("Damage")) {
            this.setDamage(tag.m_128457_("Damage"));
        }
        if (tag.m_128441_("Age")) {
            this.setAge(tag.m_128451_("Age"));
        }
        if (tag.m_128441_("WarmupDelay")) {
            this.setWarmupDelay(tag.m_128451_("WarmupDelay"));
        }
        if (tag.m_128441_("SlamDelay")) {
            this.setSlamDelay(tag.m_128451_("SlamDelay"));
        }
        if (tag.m_128441_("SlamSpeed")) {
            this.setSlamSpeed(tag.m_128457_("SlamSpeed"));
        }
        if (tag.m_128441_("HasDamaged")) {
            this.hasDamaged = tag.m_128471_("HasDamaged");
        }
        if (tag.m_128441_("PillarId")) {
            this.setPillarId(tag.m_128451_("PillarId"));
        }
        if (tag.m_128441_("EnableScreenShake")) {
            this.enableScreenShake = tag.m_128471_("EnableScreenShake");
        }
        if (tag.m_128441_("HasSpawnedEmergeParticles")) {
            this.hasSpawnedEmergeParticles = tag.m_128471_("HasSpawnedEmergeParticles");
        }
        if (tag.m_128403_("Caster")) {
            this.casterUUID = tag.m_128342_("Caster");
        }
    }

    // Getters and Setters
    public int getPillarId() { return this.f_19804_.m_135370_(DATA_PILLAR_ID); }
    public void setPillarId(int id) { this.f_19804_.m_135381_(DATA_PILLAR_ID, id); }

    public int getAge() { return this.f_19804_.m_135370_(DATA_AGE); }
    public void setAge(int age) { this.f_19804_.m_135381_(DATA_AGE, age); }
    
    public float getDamage() { return this.f_19804_.m_135370_(DATA_DAMAGE); }
    public void setDamage(float damage) { this.f_19804_.m_135381_(DATA_DAMAGE, damage); }
    
    public int getWarmupDelay() { return this.f_19804_.m_135370_(DATA_WARMUP_DELAY); }
    public void setWarmupDelay(int delay) { this.f_19804_.m_135381_(DATA_WARMUP_DELAY, delay); }
    
    public int getSlamDelay() { return this.f_19804_.m_135370_(DATA_SLAM_DELAY); }
    public void setSlamDelay(int delay) { this.f_19804_.m_135381_(DATA_SLAM_DELAY, delay); }
    
    public float getSlamSpeed() { return this.f_19804_.m_135370_(DATA_SLAM_SPEED); }
    public void setSlamSpeed(float speed) { this.f_19804_.m_135381_(DATA_SLAM_SPEED, speed); }
    
    /**
     * Stores both the live reference and its UUID; passing null clears both, so getCaster returns
     * null until a new caster is set.
     */
    public void setCaster(@Nullable LivingEntity caster) {
        this.cachedCaster = caster;
        this.casterUUID = caster == null ? null : caster.m_20148_();
    }
    
    @Nullable
    public LivingEntity getCaster() {
        // The lookup happens only on a server level, and only while nothing is cached. On the
        // client with no cached reference this returns null. A UUID whose entity is not found or
        // is not living leaves the cache empty, so the lookup is retried on the next call.
        if (this.cachedCaster == null && this.casterUUID != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.casterUUID);
            if (entity instanceof LivingEntity) {
                this.cachedCaster = (LivingEntity)entity;
            }
        }
        return this.cachedCaster;
    }
    
    public boolean getEnableScreenShake() {
        return this.enableScreenShake;
    }
    
    public void setEnableScreenShake(boolean enable) {
        this.enableScreenShake = enable;
    }

    // IResonanceEntity implementation
    @Override
    public float getResonanceMultiplier() {
        // Neutral multiplier of 1 for resonance effects involving this pillar.
        return 1.0f;
    }

    @Override
    public void onResonanceShockwave(ResonatePillarEntity resonancePillar, 
                                   ResonatePillarEntity.Stage stage, 
                                   LivingEntity owner, LivingEntity target, 
                                   Level world, Vec3 origin, float range, 
                                   double dist, float base, float value) {
        // Runs the interface's default shockwave handling first, then adds a pull on the target
        // toward the origin.
        IResonanceEntity.super.onResonanceShockwave(resonancePillar, stage, owner, target, world, origin, range, dist, base, value);
        
        // Pull targets toward the resonance origin
        Vec3 targetPos = target.m_20182_();
        Vec3 direction = origin.m_82546_(targetPos).m_82541_();
        
        // Pull that weakens with higher stages and with distance
        double pullForce = 2.5;
        // Example: stage value 2, dist 3 and range 6 give timeDecay 0.8 and distanceDecay 0.5, so
        // finalForce is 2.5 × 0.8 × 0.5 = 1.0. The pull is then 1.0 horizontally plus 0.3 upward.
        // distanceDecay stops falling at 0.3 once dist reaches 70% of range.
        double timeDecay = 1.0 - (stage.value * 0.1);
        double distanceDecay = Math.max(0.3, 1.0 - (dist / range));
        double finalForce = pullForce * timeDecay * distanceDecay;
        
        Vec3 pullVector = new Vec3(
            direction.f_82479_ * finalForce,
            0.2 + (finalForce * 0.1),
            direction.f_82481_ * finalForce
        );
        
        // Apply pull to target's motion
        Vec3 currentMotion = target.m_20184_();
        // Adds to the target's existing motion instead of replacing it; the marker set afterward
        // makes the changed velocity reach the client.
        target.m_20256_(currentMotion.m_82549_(pullVector));
        target.f_19864_ = true;
    }

    @Override
    public boolean canResonateWith(ResonatePillarEntity sourcePillar) {
        // Only pillars with the same summoner
        LivingEntity sourceOwner = sourcePillar.getSummoner();
        LivingEntity thisOwner = this.getCaster();
        // Returns false if either owner is missing, which can happen on the client where getCaster
        // may not resolve; owners are compared by UUID, not by reference.
        return sourceOwner != null && thisOwner != null && 
               sourceOwner.m_20148_().equals(thisOwner.m_20148_());
    }
    
    @Override
    public Vector3f getResonanceParticleColor() {
        // Use geo school color for particles
        return GGSchools.GEO.get().getTargetingColor();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        int age = this.getAge();
        // Age is advanced before the phase checks, so on the first tick it already reads 1. With
        // the defaults of 40 and 10, the pillar holds from age 40 and starts sliding at age 50. It
        // is removed on the age-70 tick unless a partner collision came first. This runs on both
        // sides.
        this.setAge(age + 1);
        
        age = this.getAge();
        int warmupDelay = this.getWarmupDelay();
        int slamDelay = this.getSlamDelay();
        int totalWaitTime = warmupDelay + slamDelay;
        
        if (age < warmupDelay) {
            // Phase 1: Warmup - stay underground (original placement)
            this.m_20256_(Vec3.f_82478_);
        } else if (age < totalWaitTime) {
            // Phase 2: Slam delay - stay in elevated position with particles (NO MOVEMENT)
            this.m_20256_(Vec3.f_82478_);
            
            // Server only and once per pillar; the particles reach clients through MagicManager.
            if (!this.hasSpawnedEmergeParticles && !this.m_9236_().f_46443_) {
                spawnEmergeParticles();
                this.hasSpawnedEmergeParticles = true;
            }
        } else {
            // Phase 3: Forward slam - move in the direction the entity is facing
            Vec3 lookDirection = this.m_20154_().m_82541_();
            // Direction comes from the facing set at spawn. At the default 0.5, the pillar covers
            // about 10 blocks over its 20-tick slide window.
            Vec3 slamVelocity = lookDirection.m_82490_(this.getSlamSpeed());
            this.m_20256_(slamVelocity);
            
            // Force movement despite noPhysics
            this.f_19812_ = true;
            // Setting the impulse flag marks the new motion for syncing; the move call is what
            // actually shifts the position, since no physics would otherwise move it.
            this.m_6478_(MoverType.SELF, this.m_20184_());
            
            // Spawn digging particles during slam phase
            if (this.m_9236_().f_46443_) {
                // Client-only visuals; the server half of the same tick handles collision, push
                // and timeout.
                spawnBlockDiggingParticles();
            }
            
            // Server-side logic
            if (!this.m_9236_().f_46443_) {
                // Check for collisions with other pillars
                checkForPillarCollision();
                
                // Apply subtle push to nearby entities during slam
                applySubtlePushToNearbyEntities();

                // A pillar that meets no partner breaks apart 20 ticks after its slide starts.
                if (!this.m_213877_() && age >= totalWaitTime + 20) {
                    // The timeout also goes through customRemove, so it gives the same blast and
                    // remnant as a partner collision. The removed check stops it from firing a
                    // second time when the collision scan already removed this pillar this tick.
                    this.customRemove();
                }
            }
        }
    }
    
    private void checkForPillarCollision() {
        // Searches 1.5 blocks beyond the bounding box on every side, so pillars pair a little
        // before their boxes touch.
        AABB collisionBox = this.m_20191_().m_82400_(1.5);
        
        List<PetrivisePillarEntity> nearbyPillars = this.m_9236_().m_45976_(
            PetrivisePillarEntity.class, collisionBox);
        
        for (PetrivisePillarEntity otherPillar : nearbyPillars) {
            // The query box always contains this pillar itself, so the self-skip is needed.
            if (otherPillar == this) continue; // Skip self
            
            // Only collide with pillars from the same group
            if (this.getPillarId() != otherPillar.getPillarId() || this.getPillarId() == 0) {
                continue; // Skip pillars from different groups or independent pillars
            }
            
            // Check if both pillars are in slam phase (have passed warmup + slam delay)
            int thisAge = this.getAge();
            // The phase test from tick is repeated for the partner, so a pillar still in its hold
            // is passed over and only two sliding pillars pair.
            int otherAge = otherPillar.getAge();
            int thisSlamStart = this.getWarmupDelay() + this.getSlamDelay();
            int otherSlamStart = otherPillar.getWarmupDelay() + otherPillar.getSlamDelay();
            
            // Both pillars must be in slam phase
            if (thisAge >= thisSlamStart && otherAge >= otherSlamStart) {
                // Collision detected - deal damage and remove both pillars
                this.dealCollisionDamage();
                // The pillar whose scan finds the pair deals the damage, centered on itself; then
                // both are removed, each with its own blast and remnant.
                this.customRemove();
                otherPillar.customRemove();
                
                // Only handle one collision per pillar per tick
                break;
            }
        }
    }
    
    private void dealCollisionDamage() {
        // Uses the same 1.5-block inflation as the collision scan. Every qualifying living entity
        // inside takes the full damage once, with no falloff by distance.
        AABB damageBox = this.m_20191_().m_82400_(1.5);
        
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, damageBox);
        // May be null; then nobody is excluded as caster or ally, and the damage source is built
        // with a null caster.
        LivingEntity caster = this.getCaster();
        
        for (LivingEntity entity : entities) {
            // Skip caster and invulnerable entities
            if (entity != caster && entity.m_6084_() && !entity.m_20147_()) {
                // Check friendly fire before any damage application
                if (caster != null && (caster.m_7307_(entity) || entity.m_7307_(caster))) {
                    continue; // Skip friendly entities
                }
                
                // Deal damage to enemies only
                DamageSources.applyDamage(entity, this.getDamage(), 
                    GGSpells.PETRIVISE_SPELL.get().getDamageSource(this, caster));
            }
        }
        
        // Create screen shake for collision if enabled
        if (this.enableScreenShake) {
            // Shake and sound fire at this pillar's position once per collision, and only if the
            // flag was set on this pillar, not on its partner.
            GSLScreenShakeEntity.createScreenShake(this.m_9236_(), this.m_20182_(), 24.0f, 0.03f, 15, 0, 5, false);
            this.m_5496_(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 4.0f, 1.0f);
        }
    }
    
    private void applySubtlePushToNearbyEntities() {
        int age = this.getAge();
        // Repeats the phase test from tick, so the method does nothing if it is called before the
        // slide.
        int slamStart = this.getWarmupDelay() + this.getSlamDelay();
        
        // Only apply push during slam phase (after warmup + slam delay)
        if (age < slamStart) {
            return;
        }
        
        // Box around the pillar for the push effect
        AABB pushBox = this.m_20191_().m_82400_(1.5);
        
        List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, pushBox);
        // With no caster, every living entity in range is pushed.
        LivingEntity caster = this.getCaster();
        Vec3 pillarDirection = this.m_20154_().m_82541_();
        
        for (LivingEntity entity : entities) {
            // Skip caster and its allies
            if (entity != caster && entity.m_6084_()
                    && (caster == null || !caster.m_7307_(entity) && !entity.m_7307_(caster))) {
                // Apply subtle push in the direction the pillar is moving
                Vec3 entityMotion = entity.m_20184_();
                
                // Very subtle push - 0.05 blocks per tick in pillar's forward direction
                double pushStrength = 0.05;
                // Example: facing due east gives a push of 0.05 on x each tick. An entity that
                // stays in range for the whole 20-tick slide gets up to 20 such additions.
                Vec3 pushVector = pillarDirection.m_82490_(pushStrength);
                
                // Add the horizontal push to existing motion
                Vec3 newMotion = new Vec3(
                    entityMotion.f_82479_ + pushVector.f_82479_,
                    entityMotion.f_82480_, // Y is left unchanged
                    entityMotion.f_82481_ + pushVector.f_82481_
                );
                
                entity.m_20256_(newMotion);
                // Marks the entity so the changed motion is applied and synced.
                entity.f_19812_ = true;
            }
        }
    }

    /**
     * Places ten block-dust particles at random points inside the current bounding box, each with
     * a small velocity biased upward.
     */
    private void spawnEmergeParticles() {
        // Spawn particles around the pillar area in a more compact way
        AABB boundingBox = this.m_20191_();
        
        // Create particles in a smaller area around the pillar
        for (int i = 0; i < 10; i++) {
            // Random position within pillar's bounding box area
            double x = boundingBox.f_82288_ + f_19796_.m_188500_() * (boundingBox.f_82291_ - boundingBox.f_82288_);
            double y = boundingBox.f_82289_ + f_19796_.m_188500_() * (boundingBox.f_82292_ - boundingBox.f_82289_);
            double z = boundingBox.f_82290_ + f_19796_.m_188500_() * (boundingBox.f_82293_ - boundingBox.f_82290_);
            
            // Small random velocity
            double xVel = (f_19796_.m_188500_() - 0.5) * 0.3;
            // Gives yVel a range of 0.1 to 0.4; the horizontal parts range from −0.15 to 0.15.
            double yVel = f_19796_.m_188500_() * 0.3 + 0.1; // Upward bias
            double zVel = (f_19796_.m_188500_() - 0.5) * 0.3;
            
            // Called only from the server path in tick, so these particles are sent out through
            // MagicManager rather than added locally.
            MagicManager.spawnParticles(this.m_9236_(), 
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50752_.m_49966_()),
                x, y, z, 1, xVel, yVel, zVel, 0.03, false);
        }
    }
    
    /**
     * Block digging particles during slam phase.
     * Includes: base puff, trailing "push", and front impact spray.
     */
    private void spawnBlockDiggingParticles() {
        // Block below the pillar
        BlockState digBlock = this.m_9236_().m_8055_(this.m_20183_().m_7495_());
        // Skips the whole effect over blocks with an invisible render shape, such as air under a
        // pillar that slid off an edge; otherwise the dust takes the texture of the block below.
        if (digBlock.m_60799_() == RenderShape.INVISIBLE) {
            return;
        }
        
        Vec3 dir = this.m_20154_().m_82541_();
        // Width scales the sideways scatter. Each of the three loops runs once, so every client
        // slide tick adds exactly three particles.
        float width = this.m_20205_();
        
        // Base puff under the body
        for (int i = 0; i < 1; i++) {
            // Offsets the base puff within ±35% of the width around the center, just above the
            // feet.
            double px = this.m_20185_() + (f_19796_.m_188500_() * 2d - 1d) * (width * 0.35d);
            double py = this.m_20186_() + 0.02d;
            double pz = this.m_20189_() + (f_19796_.m_188500_() * 2d - 1d) * (width * 0.35d);
            
            double vx = f_19796_.m_188583_() * 0.06;
            double vy = f_19796_.m_188583_() * 0.09;
            double vz = f_19796_.m_188583_() * 0.06;
            
            this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, digBlock), px, py, pz, vx, vy, vz);
        }
        
        // Trailing "push" puffs behind the collider so it looks like it's shoving ground backward
        for (int i = 0; i < 1; i++) {
            double distBack = 0.55d; // slightly further back to simulate push
            double lateral = 0.45d * width;
            // Places this particle 0.55 blocks behind along the facing, with lateral jitter, and
            // throws it backward at 0.13 per tick plus Gaussian noise.
            double px = this.m_20185_() - dir.f_82479_ * distBack + (f_19796_.m_188500_() - 0.5d) * lateral;
            double py = this.m_20186_() + 0.06d;
            double pz = this.m_20189_() - dir.f_82481_ * distBack + (f_19796_.m_188500_() - 0.5d) * lateral;
            
            double vx = -dir.f_82479_ * 0.13d + f_19796_.m_188583_() * 0.045d;
            double vy = f_19796_.m_188583_() * 0.08;
            double vz = -dir.f_82481_ * 0.13d + f_19796_.m_188583_() * 0.045d;
            
            this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, digBlock), px, py, pz, vx, vy, vz);
        }
        
        // Forward spray at the impact face (visual flair)
        for (int i = 0; i < 1; i++) {
            double forward = 0.78d;
            double lateral = 0.38d * width;
            // Places this particle 0.78 blocks ahead and throws it forward at 0.20 per tick, so it
            // sprays off the leading face.
            double px = this.m_20185_() + dir.f_82479_ * forward + (f_19796_.m_188500_() - 0.5d) * lateral;
            double py = this.m_20186_() + 0.08d;
            double pz = this.m_20189_() + dir.f_82481_ * forward + (f_19796_.m_188500_() - 0.5d) * lateral;
            
            double vx = dir.f_82479_ * 0.20d + f_19796_.m_188583_() * 0.03d;
            double vy = f_19796_.m_188583_() * 0.08;
            double vz = dir.f_82481_ * 0.20d + f_19796_.m_188583_() * 0.03d;
            
            this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, digBlock), px, py, pz, vx, vy, vz);
        }
    }

    /**
     * Spawns a server-side burst of 78 particles in four groups. The first 30 spread over the
     * bounding box. The next 25 and 20 sit around the center with tighter radii and faster speeds.
     * The last 3 use another particle type. Each dust group uses its own block state.
     */
    private void spawnDiscardBlast() {
        // Spawn particles and effects when pillar is removed
        AABB boundingBox = this.m_20191_();
        Vec3 pillarCenter = boundingBox.m_82399_();
        
        // Block dust blast - outward from pillar bounds
        for (int i = 0; i < 30; i++) {
            // Picks a random point inside the box; velocities reach ±1.25 sideways and 0.4 to 2.2
            // upward.
            double x = boundingBox.f_82288_ + f_19796_.m_188500_() * (boundingBox.f_82291_ - boundingBox.f_82288_);
            double y = boundingBox.f_82289_ + f_19796_.m_188500_() * (boundingBox.f_82292_ - boundingBox.f_82289_);
            double z = boundingBox.f_82290_ + f_19796_.m_188500_() * (boundingBox.f_82293_ - boundingBox.f_82290_);
            
            // Random velocity with upward bias
            double xVel = (f_19796_.m_188500_() - 0.5) * 2.5; // Increased horizontal spread
            double yVel = f_19796_.m_188500_() * 1.8 + 0.4; // Strong upward force
            double zVel = (f_19796_.m_188500_() - 0.5) * 2.5;
            
            MagicManager.spawnParticles(this.m_9236_(), 
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50752_.m_49966_()),
                x, y, z, 1, xVel, yVel, zVel, 0.08, false);
        }
        
        // Second block dust burst around the center
        for (int i = 0; i < 25; i++) {
            // Places particles within ±0.75 of the center horizontally and up to 1.2 above it.
            double x = pillarCenter.f_82479_ + (f_19796_.m_188500_() - 0.5) * 1.5;
            double y = pillarCenter.f_82480_ + f_19796_.m_188500_() * 1.2;
            double z = pillarCenter.f_82481_ + (f_19796_.m_188500_() - 0.5) * 1.5;
            
            double xVel = (f_19796_.m_188500_() - 0.5) * 2.0;
            double yVel = f_19796_.m_188500_() * 1.5 + 0.3;
            double zVel = (f_19796_.m_188500_() - 0.5) * 2.0;
            
            MagicManager.spawnParticles(this.m_9236_(), 
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_()),
                x, y, z, 1, xVel, yVel, zVel, 0.06, false);
        }
        
        // Tight, fast block dust burst at the center
        for (int i = 0; i < 20; i++) {
            // Keeps this group within ±0.4 of the center; it is the fastest group, with ±1.5
            // sideways and 0.5 to 2.5 upward.
            double x = pillarCenter.f_82479_ + (f_19796_.m_188500_() - 0.5) * 0.8;
            double y = pillarCenter.f_82480_ + f_19796_.m_188500_() * 0.8;
            double z = pillarCenter.f_82481_ + (f_19796_.m_188500_() - 0.5) * 0.8;
            
            double xVel = (f_19796_.m_188500_() - 0.5) * 3.0;
            double yVel = f_19796_.m_188500_() * 2.0 + 0.5;
            double zVel = (f_19796_.m_188500_() - 0.5) * 3.0;
            
            MagicManager.spawnParticles(this.m_9236_(), 
                new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                x, y, z, 1, xVel, yVel, zVel, 0.1, false);
        }
        
        // A few extra particles for atmosphere
        for (int i = 0; i < 3; i++) {
            double x = pillarCenter.f_82479_ + (f_19796_.m_188500_() - 0.5) * 2.0;
            double y = pillarCenter.f_82480_ + f_19796_.m_188500_() * 1.5;
            double z = pillarCenter.f_82481_ + (f_19796_.m_188500_() - 0.5) * 2.0;
            
            double xVel = (f_19796_.m_188500_() - 0.5) * 1.0;
            double yVel = f_19796_.m_188500_() * 0.8 + 0.2;
            double zVel = (f_19796_.m_188500_() - 0.5) * 1.0;
            
            MagicManager.spawnParticles(this.m_9236_(), ParticleTypes.f_123777_,
                x, y, z, 1, xVel, yVel, zVel, 0.05, false);
        }
    }
    
    /**
     * Spawns one falling-block entity flung from the pillar's center; its lifetime is the tick
     * count passed to the EntityFallingBlock constructor.
     */
    private void spawnFallingBlockRemnant() {
        // Spawn a small falling block entity with a random initial velocity
        double xVel = (f_19796_.m_188500_() - 0.5) * 1.5; // -0.75 to 0.75
        double yVel = f_19796_.m_188500_() * 0.8 + 0.3; // 0.3 to 1.1
        double zVel = (f_19796_.m_188500_() - 0.5) * 1.5; // -0.75 to 0.75
        
        int flyingDuration = 80 + f_19796_.m_188503_(41); // 80-120 ticks
        
        EntityFallingBlock fallingBlock = new EntityFallingBlock(
            EntityHandler.FALLING_BLOCK.get(), 
            this.m_9236_(), 
            flyingDuration, 
            Blocks.f_50752_.m_49966_()
        );
        
        // Spawn at pillar center
        AABB boundingBox = this.m_20191_();
        Vec3 center = boundingBox.m_82399_();
        // Position and velocity are both set before the entity is added, so it starts its first
        // tick from the center with that velocity.
        fallingBlock.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
        
        fallingBlock.m_20334_(xVel, yVel, zVel);
        
        // Add to level
        this.m_9236_().m_7967_(fallingBlock);
    }

    /**
     * Single removal path for both collision and timeout; it is public so a partner's collision
     * check can remove this pillar. Effects spawn only on the server, and then the entity is
     * removed on whichever side called it.
     */
    public void customRemove() {
        // Spawn particles/effects when pillar is removed
        if (!this.m_9236_().f_46443_) {
            spawnDiscardBlast();
            spawnFallingBlockRemnant();
        }
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Forge spawn packet, needed for a modded entity type to appear on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean m_5829_() {
        // Fixed answers: true here and false for the two queries below, whatever the phase.
        return true;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    // GeckoLib Animation Setup
    private final RawAnimation IDLE_BLANK_ANIMATION = RawAnimation.begin()
            .thenLoop("idle_warmup");
    
    private final RawAnimation EMERGE_ANIMATION = RawAnimation.begin()
            .thenPlayAndHold("petrivise_emerge");
            
    /**
     * Zero transition ticks, so the switch at the warmup boundary is immediate.
     */
    private final AnimationController<PetrivisePillarEntity> controller = 
            new AnimationController<>(this, "pillar_controller", 0, this::animationPredicate);

    /**
     * The choice depends only on age against warmupDelay, so the hold and slide phases share one
     * animation. Both values are synced, so the client picks the animation that matches the
     * server's timing.
     */
    private PlayState animationPredicate(AnimationState<PetrivisePillarEntity> event) {
        int age = this.getAge();
        int warmupDelay = this.getWarmupDelay();
        
        if (age < warmupDelay) {
            // Warmup phase - play blank idle animation
            event.getController().setAnimation(IDLE_BLANK_ANIMATION);
        } else {
            // Emerge animation - plays once and stays at final frame
            event.getController().setAnimation(EMERGE_ANIMATION);
        }
        
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // Registers the one controller held in the field above.
        controllerRegistrar.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
