package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.crying_obsidian_cluster;

import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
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
 * Represents a crying obsidian cluster entity.
 * This entity implements the {@link GeoEntity} interface for animation
 * and the {@link Entity} class as a base entity.
 */
@Mod.EventBusSubscriber
public class CryingObsidianClusterEntity extends Entity implements GeoEntity, AntiMagicSusceptible {

    /**
     * The EventBusSubscriber annotation registers the static onLivingDamage handler, so it runs
     * once for every damaged living entity, not once per cluster.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    // --- Constants ---
    private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.m_135353_(CryingObsidianClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE = SynchedEntityData.m_135353_(CryingObsidianClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_RADIUS = SynchedEntityData.m_135353_(CryingObsidianClusterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_STORED_DAMAGE = SynchedEntityData.m_135353_(CryingObsidianClusterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_MAX_STORED_DAMAGE = SynchedEntityData.m_135353_(CryingObsidianClusterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_PULSE_BRIGHTNESS = SynchedEntityData.m_135353_(CryingObsidianClusterEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Boolean> DATA_INVERTED_MODE = SynchedEntityData.m_135353_(CryingObsidianClusterEntity.class, EntityDataSerializers.f_135035_);
    
    // --- Data ---
    private UUID ownerUUID;
    /**
     * Not saved to the tag; getOwner rebuilds it from ownerUUID after a load.
     */
    private LivingEntity cachedOwner;
    /**
     * Compared against each cluster's saved age in onLivingDamage. Because it starts at 0, no
     * damage can be stored until the age reaches 20.
     */
    private int lastDamageStoreTick = 0;
    private static final int STORE_COOLDOWN = 20; // 1 second in ticks

    public CryingObsidianClusterEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
    }

    public CryingObsidianClusterEntity(Level level, LivingEntity owner) {
        this(GGEntities.CRYING_OBSIDIAN_CLUSTER.get(), level);
        this.setOwner(owner);
    }

    @Override
    protected void m_8097_() {
        // Defaults are 1200 ticks of life, an 8-block radius and a 100-point store. A spawner can
        // override them through the setters.
        this.f_19804_.m_135372_(DATA_AGE, 0);
        this.f_19804_.m_135372_(DATA_MAX_AGE, 1200); // 60 seconds
        this.f_19804_.m_135372_(DATA_RADIUS, 8.0f);
        this.f_19804_.m_135372_(DATA_STORED_DAMAGE, 0.0f);
        this.f_19804_.m_135372_(DATA_MAX_STORED_DAMAGE, 100.0f);
        this.f_19804_.m_135372_(DATA_PULSE_BRIGHTNESS, 0.0f);
        this.f_19804_.m_135372_(DATA_INVERTED_MODE, false);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", getAge());
        tag.m_128405_("MaxAge", getMaxAge());
        tag.m_128350_("Radius", getRadius());
        tag.m_128350_("StoredDamage", getStoredDamage());
        tag.m_128350_("MaxStoredDamage", getMaxStoredDamage());
        tag.m_128350_("PulseBrightness", getPulseBrightness());
        tag.m_128379_("InvertedMode", isInvertedMode());
        tag.m_128405_("LastDamageStoreTick", lastDamageStoreTick);
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Each key is read only if present, so a tag missing one keeps the default from the define
        // step above.
        if (tag.m_128441_("Age")) this.setAge(tag.m_128451_("Age"));
        if (tag.m_128441_("MaxAge")) this.setMaxAge(tag.m_128451_("MaxAge"));
        if (tag.m_128441_("Radius")) this.setRadius(tag.m_128457_("Radius"));
        if (tag.m_128441_("StoredDamage")) this.setStoredDamage(tag.m_128457_("StoredDamage"));
        if (tag.m_128441_("MaxStoredDamage")) this.setMaxStoredDamage(tag.m_128457_("MaxStoredDamage"));
        if (tag.m_128441_("PulseBrightness")) this.setPulseBrightness(tag.m_128457_("PulseBrightness"));
        if (tag.m_128441_("InvertedMode")) this.setInvertedMode(tag.m_128471_("InvertedMode"));
        if (tag.m_128441_("LastDamageStoreTick")) this.lastDamageStoreTick = tag.m_128451_("LastDamageStoreTick");
        // Owner is written only when known, so it is checked as a UUID before it is read.
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
    }

    // --- Getters and Setters ---
    public int getAge() { return this.f_19804_.m_135370_(DATA_AGE); }
    public void setAge(int age) { this.f_19804_.m_135381_(DATA_AGE, age); }

    public int getMaxAge() { return this.f_19804_.m_135370_(DATA_MAX_AGE); }
    public void setMaxAge(int maxAge) { this.f_19804_.m_135381_(DATA_MAX_AGE, maxAge); }

    public float getRadius() { return this.f_19804_.m_135370_(DATA_RADIUS); }
    public void setRadius(float radius) { this.f_19804_.m_135381_(DATA_RADIUS, radius); }

    public float getStoredDamage() { return this.f_19804_.m_135370_(DATA_STORED_DAMAGE); }
    public void setStoredDamage(float damage) { this.f_19804_.m_135381_(DATA_STORED_DAMAGE, damage); }

    public float getMaxStoredDamage() { return this.f_19804_.m_135370_(DATA_MAX_STORED_DAMAGE); }
    public void setMaxStoredDamage(float maxDamage) { this.f_19804_.m_135381_(DATA_MAX_STORED_DAMAGE, maxDamage); }

    public float getPulseBrightness() { return this.f_19804_.m_135370_(DATA_PULSE_BRIGHTNESS); }
    public void setPulseBrightness(float brightness) { this.f_19804_.m_135381_(DATA_PULSE_BRIGHTNESS, brightness); }

    public boolean isInvertedMode() { return this.f_19804_.m_135370_(DATA_INVERTED_MODE); }
    public void setInvertedMode(boolean inverted) { this.f_19804_.m_135381_(DATA_INVERTED_MODE, inverted); }

    /**
     * A null owner is ignored and never clears one already set.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    @Nullable
    public LivingEntity getOwner() {
        // The cached owner is reused only while m_6084_ holds. Otherwise the server looks it up
        // again by UUID.
        if (this.cachedOwner != null && this.cachedOwner.m_6084_()) {
            return this.cachedOwner;
        }
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            // If the lookup finds nothing, null is returned, never an owner that is gone.
            this.cachedOwner = null;
            if (((ServerLevel)this.m_9236_()).m_8791_(this.ownerUUID) instanceof LivingEntity livingEntity) {
                this.cachedOwner = livingEntity;
            }
            return this.cachedOwner;
        }
        // Reached on the client, or when no UUID is known.
        return null;
    }

    // --- CORE LOGIC ---

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Age the entity
        int currentAge = getAge();
        // Age advances on both sides, but only the server acts on it below.
        setAge(currentAge + 1);
        int age = getAge();
        int maxAge = getMaxAge();

        // ARTIFICIAL GRAVITY - Completely replace vanilla gravity
        Vec3 currentMotion = this.m_20184_();
        // The Y motion is rebuilt here every tick instead of relying on built-in gravity.
        double newY = applyArtificialGravity(currentMotion.f_82480_);
        
        // Apply the new Y motion
        this.m_20334_(currentMotion.f_82479_, newY, currentMotion.f_82481_);
        
        // Move the entity with custom physics
        this.m_6478_(MoverType.SELF, this.m_20184_());
        
        // Kill any horizontal motion to prevent flinging
        Vec3 motion = this.m_20184_();
        // Horizontal motion is cleared after the move, so a push moves the cluster for one tick at
        // most.
        this.m_20334_(0, motion.f_82480_, 0);

        // PRECISE GROUND ALIGNMENT - Only on ground contact
        if ((age == 1 || age % 60 == 0) && this.m_20096_()) {
            alignToBlockCenter();
        }

        // Handle pulsing brightness effect
        updatePulseBrightness();

        // Client-side particle effects
        if (this.m_9236_().f_46443_) {
            spawnAmbientParticles();
        }

        // Server-side logic for explosion
        if (getStoredDamage() >= getMaxStoredDamage() && !this.m_9236_().f_46443_) {
            explode();
            // The return keeps the age check below from calling explode a second time in the same
            // tick.
            return; // Stop processing after explosion
        }

        // Server-side logic for time-based explosion
        if (age >= maxAge && !this.m_9236_().f_46443_) {
            explode();
        }
    }

    /**
     * Applies custom gravity physics that won't fling the entity.
     */
    private double applyArtificialGravity(double currentY) {
        if (this.m_20096_()) {
            // If on ground, maintain slight downward pressure for grounding
            return Math.max(currentY * 0.8, -0.05);
        } else {
            // If in air, apply consistent downward force with terminal velocity limit
            double gravity = -0.10;
            double terminalVelocity = -1.5; // Prevent excessive falling speed
            // Each airborne tick adds -0.10, so from rest the clamp at -1.5 is reached after 15
            // ticks.
            double newY = currentY + gravity;
            return Math.max(newY, terminalVelocity);
        }
    }

    /**
     * Precisely aligns the entity to the center of the block it's standing on.
     */
    private void alignToBlockCenter() {
        if (!this.m_20096_()) return; // Only align when on ground
        
        Vec3 currentPos = this.m_20182_();
        BlockPos groundBlock = this.m_20183_().m_7495_(); // Block below center
        
        // Check if there's actually a solid block to stand on
        BlockState groundState = this.m_9236_().m_8055_(groundBlock);
        // Skips alignment over air or over a block that fails the m_60804_ check.
        if (groundState.m_60795_() || !groundState.m_60804_(this.m_9236_(), groundBlock)) {
            return; // No solid ground to align to
        }
        
        double centerX = groundBlock.m_123341_() + 0.5;
        double centerZ = groundBlock.m_123343_() + 0.5;
        double currentY = currentPos.f_82480_;
        
        // Only correct if we're actually drifting from center
        double distanceFromCenter = Math.sqrt(Math.pow(currentPos.f_82479_ - centerX, 2) + Math.pow(currentPos.f_82481_ - centerZ, 2));
        
        // For example, being 0.05 off on both X and Z gives about 0.07, which is left alone.
        if (distanceFromCenter > 0.1) { // Only correct if drift is significant
            this.m_6021_(centerX, currentY, centerZ);
            // Kill horizontal motion during alignment
            Vec3 motion = this.m_20184_();
            this.m_20334_(0, motion.f_82480_, 0);
        }
    }
    
    /**
     * Client-side method to spawn ambient particles around the entity.
     */
    private void spawnAmbientParticles() {
        // Particles appear only on ticks where the random draw falls below 0.1, at a random point
        // inside the bounding box.
        if (this.f_19796_.m_188501_() < 0.1f) {
            // Spawn particles around the entity's bounding box
            AABB box = this.m_20191_();
            double x = box.f_82288_ + (this.f_19796_.m_188500_() * (box.f_82291_ - box.f_82288_));
            double y = box.f_82289_ + (this.f_19796_.m_188500_() * (box.f_82292_ - box.f_82289_));
            double z = box.f_82290_ + (this.f_19796_.m_188500_() * (box.f_82293_ - box.f_82290_));
            
            this.m_9236_().m_7106_(ParticleTypes.f_123786_, x, y, z, 0, 0, 0);
        }
    }

    /**
     * Searches 20 blocks around the damaged entity, then filters by each cluster's own radius. A
     * cluster whose radius exceeds that margin is still only found inside this box.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // Don't process damage events on the client side
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        
        LivingEntity damagedEntity = event.getEntity();

        // Find all nearby clusters that could care about this damage event
        List<CryingObsidianClusterEntity> clusters = damagedEntity.m_9236_().m_45976_(
                CryingObsidianClusterEntity.class,
                damagedEntity.m_20191_().m_82400_(20.0) // Check in a larger, intermediate range
        );

        for (CryingObsidianClusterEntity cluster : clusters) {
            if (cluster.m_213877_()) continue; // Skip removed clusters

            double distance = damagedEntity.m_20270_(cluster);

            if (distance <= cluster.getRadius()) {
                boolean shouldAbsorb = false;
                float damageToStore = 0;

                if (cluster.isInvertedMode()) {
                    // INVERTED MODE: Only absorb damage AGAINST the cluster's owner
                    if (damagedEntity == cluster.getOwner() && !event.getSource().m_276093_(DamageTypes.f_268671_) && !event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
                        shouldAbsorb = true;
                        damageToStore = event.getAmount();
                        event.setAmount(0); // Owner takes no damage
                    }
                } else {
                    // NORMAL MODE: Absorb damage AGAINST any entity in radius
                    shouldAbsorb = true;
                    // The victim still takes the full hit; the cluster only records a copy. Every
                    // cluster in range records the same hit independently.
                    damageToStore = event.getAmount();
                    // For normal mode, we let the damage go through so the entity is hurt, but we steal the power.
                }

                // Zero-amount hits store nothing and do not restart the cooldown.
                if (shouldAbsorb && damageToStore > 0) {
                    // Check cooldown to prevent spam storing
                    int currentTick = cluster.getAge();
                    // Hits within 20 ticks of the last store are dropped, not queued, so only the
                    // first hit in each second counts.
                    if (currentTick - cluster.lastDamageStoreTick >= STORE_COOLDOWN) { // 1 second cooldown
                        // The total is not capped. For example, 90 stored plus a 30 hit gives 120,
                        // and explode deals the full 120.
                        cluster.setStoredDamage(cluster.getStoredDamage() + damageToStore);
                        cluster.lastDamageStoreTick = currentTick;
                        cluster.setPulseBrightness(1.0f); // Trigger a light pulse
                        
                        // Add particle feedback
                        if (!cluster.m_9236_().f_46443_) {
                            MagicManager.spawnParticles(cluster.m_9236_(), 
                                ParticleTypes.f_123746_, 
                                damagedEntity.m_20185_(), damagedEntity.m_20186_() + damagedEntity.m_20206_() / 2, damagedEntity.m_20189_(),
                                5, 0.2, 0.2, 0.2, 0.02, false);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Deals the whole stored amount, unreduced by distance, to every living target in the sphere.
     * The owner is skipped, and so is any target for which owner.m_7307_ returns true.
     */
    private void explode() {
        float storedDamage = getStoredDamage();
        float radius = getRadius();
        Vec3 center = this.m_20182_();
        LivingEntity owner = getOwner();
        
        // Area damage logic
        AABB damageArea = new AABB(
                center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
                center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius
        );
        
        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, damageArea);
        
        for (LivingEntity target : targets) {
            // Skip owner and already dead entities
            if (target == owner || !target.m_6084_()) continue;
            
            // Check if within actual spherical radius (not just box)
            double distance = target.m_20270_(this);
            // The box query is only a prefilter; this distance check makes the area a sphere.
            if (distance <= radius) {
                // Check if we can damage this target (team checking, etc.)
                if (owner == null || !owner.m_7307_(target)) {
                    target.f_19802_ = 0;
                    DamageSources.applyDamage(target, storedDamage,
                            GGSpells.WEEPING_CLUSTER_SPELL.get().getDamageSource(this, owner));
                }
            }
        }
        
        // Explosion visual effects
        // Main blast wave effect
        MagicManager.spawnParticles(this.m_9236_(), 
            new BlastwaveParticleOptions(new Vector3f(0.4f, 0.2f, 0.6f), radius), 
            center.f_82479_, center.f_82480_ + 0.165f, center.f_82481_, 
            1, 0, 0, 0, 0, false);
            
        // Add explosion particles
        spawnExplosionParticles(center, radius);
            
        // Play sounds
        this.m_5496_(SoundEvents.f_12377_.get(), 1.5f, 1.0f);
        this.m_5496_(SoundEvents.f_11913_, 1.5f, 1.0f);

        // The entity is discarded last so the effects above still use its position and level.
        this.m_146870_(); // Discard the entity
    }

    private void spawnExplosionParticles(Vec3 center, float radius) {
        // The count scales with radius: a radius of 8 gives 200 debris attempts and 100 energy
        // particles.
        int particleCount = (int)(radius * 25);
        
        // Crying obsidian debris flying outward
        for (int i = 0; i < particleCount; i++) {
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * radius * 2;
            double offsetY = (this.f_19796_.m_188500_() - 0.5) * radius * 2;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * radius * 2;
            
            double distance = Math.sqrt(offsetX*offsetX + offsetY*offsetY + offsetZ*offsetZ);
            // Offsets are drawn in a cube and those outside the sphere are dropped, so fewer
            // debris particles than particleCount appear.
            if (distance <= radius) {
                double particleX = center.f_82479_ + offsetX;
                double particleY = center.f_82480_ + offsetY;
                double particleZ = center.f_82481_ + offsetZ;
                
                double velocityX = (this.f_19796_.m_188500_() - 0.5) * 0.8;
                double velocityY = (this.f_19796_.m_188500_() * 0.6) + 0.3;
                double velocityZ = (this.f_19796_.m_188500_() - 0.5) * 0.8;
                
                // Crying obsidian particles; with a count of 0 the velocity values, times 0.1, are
                // the particle's velocity.
                MagicManager.spawnParticles(this.m_9236_(), 
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50723_.m_49966_()), 
                    particleX, particleY, particleZ, 0, velocityX, velocityY, velocityZ, 0.1, false);
            }
        }
        
        // Secondary burst of energy particles
        for (int i = 0; i < particleCount / 2; i++) {
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * radius * 1.5;
            double offsetY = (this.f_19796_.m_188500_() - 0.5) * radius * 1.5;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * radius * 1.5;
            
            MagicManager.spawnParticles(this.m_9236_(), 
                ParticleTypes.f_123787_, 
                center.f_82479_ + offsetX, center.f_82480_ + offsetY, center.f_82481_ + offsetZ, 
                1, 0, 0.1, 0, 0.05, false);
        }
    }
    
    /**
     * Manages the visual pulsing effect and calculates the base brightness level.
     */
    private void updatePulseBrightness() {
        // Stored damage sets a floor, and a pulse decays toward it by 0.05 per tick. A pulse of
        // 1.0 falls to a base of 0.25 in 15 ticks.
        float currentPulse = getPulseBrightness();
        float baseLevel = getBaseBrightnessLevel();

        // If there is a pulse active, let it decay.
        if (currentPulse > baseLevel) {
            // Linear decay
            float decayRate = 0.05f; // Decay rate per tick
            float newPulse = Math.max(currentPulse - decayRate, baseLevel);
            setPulseBrightness(newPulse);
        } else if (currentPulse < baseLevel) {
            // If the base level has gone up (due to new damage), jump to it.
            setPulseBrightness(baseLevel);
        }
    }

    /**
     * Calculates the brightness level from 0.0 to 1.0 based on stored damage.
     */
    private float getBaseBrightnessLevel() {
        float storedDamage = getStoredDamage();
        float maxStoredDamage = getMaxStoredDamage();
        // Guards against a zero or negative maximum. Otherwise 25 of 100 stored gives 0.25, and
        // anything at or above the maximum gives 1.0.
        if (maxStoredDamage <= 0) return 0f;
        // Capped at 1.0
        return Math.min(storedDamage / maxStoredDamage, 1.0f);
    }
    
    /**
     * Current brightness for emissive rendering.
     */
    public float getEmissiveBrightness() {
        return getPulseBrightness();
    }

    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        // Explodes at once with whatever is stored, even nothing, regardless of age.
        explode();
    }

    // --- Entity Property Overrides ---
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_5829_() { return true; }
    @Override public boolean m_6087_() { return false; }
    @Override public boolean m_6060_() { return false; }
    @Override public boolean m_6063_() { return false; }
    @Override public boolean m_20068_() { return false; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so the client creates this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // --- GeckoLib Animation ---
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");
    /**
     * Zero transition ticks are used, and the predicate always loops idle, so the animation never
     * changes.
     */
    private final AnimationController<CryingObsidianClusterEntity> controller = new AnimationController<>(this, "cluster_controller", 0, this::animationPredicate);

    private PlayState animationPredicate(AnimationState<CryingObsidianClusterEntity> event) {
        event.getController().setAnimation(IDLE_ANIM);
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
