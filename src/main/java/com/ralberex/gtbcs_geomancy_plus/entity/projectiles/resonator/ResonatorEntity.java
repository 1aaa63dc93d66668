/*
 * Keeps a summoned resonator in one column and buffs its summoner's side until it expires. Each
 * m_8119_ call advances a synced age, recomputes the glow value, applies its own downward pull,
 * zeroes horizontal motion and now and then snaps onto the centre of the block below. On the
 * branch where f_46443_ is false, every 40 counts of f_19797_ it raises the Aegis level of nearby
 * allies and starts a 10-step hit timer that drives particles. Age, lifetime, radius, brightness
 * and hit timer sit in synced data for the animation controller and render layers; amplifiers and
 * summoner UUID are plain fields saved to NBT.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.api.util.GGGeneralUtil;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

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
 * A stationary pillar projectile that remains in place for a specified duration.
 */
public class ResonatorEntity extends Entity implements GeoEntity, AntiMagicSusceptible, IResonanceEntity {

    // GeckoLib animation cache
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    
    //region Data Accessors
    private static final EntityDataAccessor<Integer> DATA_AGE =
            SynchedEntityData.m_135353_(ResonatorEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Lifetime in age steps, 600 by default; m_8119_ removes the entity once age reaches it, and
     * the die animation and blinking glow are measured back from it.
     */
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE =
            SynchedEntityData.m_135353_(ResonatorEntity.class, EntityDataSerializers.f_135028_);
    /**
     * One radius serves three uses: the Aegis buff reach, the boundary particle ring and the
     * hit-effect particles, so changing it changes all of them together.
     */
    private static final EntityDataAccessor<Float> DATA_SHOCKWAVE_RADIUS =
            SynchedEntityData.m_135353_(ResonatorEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Overwritten by updateEmissiveBrightness on every m_8119_ call, so a value set from outside
     * lasts only until the next update; ResonatorEntityLayer reads it and draws nothing at 0 or
     * below.
     */
    private static final EntityDataAccessor<Float> DATA_EMISSIVE_BRIGHTNESS =
            SynchedEntityData.m_135353_(ResonatorEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Counts down by one per m_8119_ call while positive; triggerHitEffect sets it to 10.
     */
    private static final EntityDataAccessor<Integer> DATA_HIT_EFFECT_TIMER =
            SynchedEntityData.m_135353_(ResonatorEntity.class, EntityDataSerializers.f_135028_);
    //endregion

    //region Entity State
    private UUID summonerUUID;
    /**
     * Never saved; after loading only summonerUUID survives, and getSummoner re-resolves the
     * entity from it.
     */
    private LivingEntity cachedSummoner;
    /**
     * Upper bound for the Aegis amplifier this resonator grants; setMaxAegisAmplifier clamps to
     * 0..15, but the default and the NBT load take the value as is.
     */
    private int maxAegisAmplifier = 3; // Default value
    /**
     * Held and saved here but not read anywhere in this class; the setter floors it at 0, while
     * the NBT load does not.
     */
    private int erodeEffectAmplifier = 1; // Default value
    //endregion
    
    //region Constructors
    public ResonatorEntity(EntityType<? extends Entity> pEntityType, Level pLevel) {
        // Leaves the summoner unset, so getSummoner returns null until a UUID is loaded from NBT
        // or setSummoner is called.
        super(pEntityType, pLevel);
    }
    
    public ResonatorEntity(Level level, LivingEntity summoner) {
        // Delegates to the registry-driven constructor first, so synced data is defined before
        // setSummoner runs.
        this(GGEntities.RESONATOR.get(), level);
        setSummoner(summoner);
    }
    //endregion

    //region Data & NBT
    @Override
    protected void m_8097_() {
        // Defaults for the synced values; m_7378_ keeps these for any key it does not find.
        this.f_19804_.m_135372_(DATA_AGE, 0);
        this.f_19804_.m_135372_(DATA_MAX_AGE, 600);
        this.f_19804_.m_135372_(DATA_SHOCKWAVE_RADIUS, 6.0F);
        this.f_19804_.m_135372_(DATA_EMISSIVE_BRIGHTNESS, 0.0F);
        this.f_19804_.m_135372_(DATA_HIT_EFFECT_TIMER, 0);
    }
    
    @Override
    public void m_7380_(CompoundTag tag) {
        // Synced values are written through their getters, while the two amplifiers are written
        // straight from the fields.
        tag.m_128405_("Age", getAge());
        tag.m_128405_("MaxAge", getMaxAge());
        tag.m_128350_("ShockwaveRadius", getEffectRadius());
        tag.m_128350_("EmissiveBrightness", getEmissiveBrightness());
        tag.m_128405_("MaxAegisAmplifier", this.maxAegisAmplifier);
        tag.m_128405_("HitEffectTimer", getHitEffectTimer());
        tag.m_128405_("ErodeEffectAmplifier", this.erodeEffectAmplifier);
        
        // The Summoner key is written only when a UUID is known, so a resonator with no summoner
        // reloads without one.
        if (summonerUUID != null) {
            tag.m_128362_("Summoner", summonerUUID);
        }
    }
    
    @Override
    public void m_7378_(CompoundTag tag) {
        // Each key is checked before it is read, so a tag from an older save missing some keys
        // keeps the defaults for those values.
        if (tag.m_128441_("Age")) 
            setAge(tag.m_128451_("Age"));
        if (tag.m_128441_("MaxAge")) 
            setMaxAge(tag.m_128451_("MaxAge"));
        if (tag.m_128441_("ShockwaveRadius")) 
            setEffectRadius(tag.m_128457_("ShockwaveRadius"));
        if (tag.m_128441_("EmissiveBrightness")) 
            setEmissiveBrightness(tag.m_128457_("EmissiveBrightness"));
        if (tag.m_128441_("MaxAegisAmplifier")) 
            this.maxAegisAmplifier = tag.m_128451_("MaxAegisAmplifier");
        if (tag.m_128441_("HitEffectTimer")) 
            setHitEffectTimer(tag.m_128451_("HitEffectTimer"));
        if (tag.m_128441_("ErodeEffectAmplifier")) 
            this.erodeEffectAmplifier = tag.m_128451_("ErodeEffectAmplifier");
        // The UUID is checked with its own helper, separate from the plain-key check used for the
        // other values.
        if (tag.m_128403_("Summoner")) 
            this.summonerUUID = tag.m_128342_("Summoner");
    }
    //endregion

    //region Getters & Setters
    public int getAge() { return this.f_19804_.m_135370_(DATA_AGE); }
    public void setAge(int age) { this.f_19804_.m_135381_(DATA_AGE, age); }
    public int getMaxAge() { return this.f_19804_.m_135370_(DATA_MAX_AGE); }
    public void setMaxAge(int maxAge) { this.f_19804_.m_135381_(DATA_MAX_AGE, maxAge); }
    public float getEffectRadius() { return this.f_19804_.m_135370_(DATA_SHOCKWAVE_RADIUS); }
    public void setEffectRadius(float radius) { this.f_19804_.m_135381_(DATA_SHOCKWAVE_RADIUS, radius); }
    public int getMaxAegisAmplifier() { return maxAegisAmplifier; }
    /**
     * Clamps into 0..15, so 20 becomes 15 and -2 becomes 0.
     */
    public void setMaxAegisAmplifier(int maxAmplifier) { this.maxAegisAmplifier = Math.max(0, Math.min(maxAmplifier, 15)); }
    public int getResonanceErodeEffectAmplifier() { return erodeEffectAmplifier; }
    public void setResonanceErodeEffectAmplifier(int amplifier) { this.erodeEffectAmplifier = Math.max(0, amplifier); }
    public float getEmissiveBrightness() { return this.f_19804_.m_135370_(DATA_EMISSIVE_BRIGHTNESS); }
    public void setEmissiveBrightness(float brightness) { this.f_19804_.m_135381_(DATA_EMISSIVE_BRIGHTNESS, brightness); }
    public int getHitEffectTimer() { return this.f_19804_.m_135370_(DATA_HIT_EFFECT_TIMER); }
    public void setHitEffectTimer(int timer) { this.f_19804_.m_135381_(DATA_HIT_EFFECT_TIMER, timer); }
    /**
     * Restarts the countdown at 10 even if a previous hit effect is still running.
     */
    public void triggerHitEffect() { setHitEffectTimer(10); } // 10 ticks

    /**
     * A null owner is ignored, so it never clears a summoner that is already set.
     */
    public void setSummoner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.summonerUUID = owner.m_20148_();
            this.cachedSummoner = owner;
        }
    }

    public LivingEntity getSummoner() {
        // The cached entity is returned only while m_6084_ holds for it; otherwise the UUID is
        // looked up again.
        if (cachedSummoner != null && cachedSummoner.m_6084_()) return cachedSummoner;
        // The lookup runs only on a ServerLevel; elsewhere, with no live cached summoner, the
        // result is null.
        if (summonerUUID != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            // If the lookup finds no living entity, null is returned, never a summoner that is
            // gone.
            cachedSummoner = null;
            if (serverLevel.m_8791_(summonerUUID) instanceof LivingEntity summoner) {
                cachedSummoner = summoner;
            }
            return cachedSummoner;
        }
        return null;
    }
    //endregion

    //region IResonanceEntity Implementation
    @Override
    public float getResonanceMultiplier() { return 1.15f; }
    @Override
    public void onResonanceShockwave(ResonatePillarEntity pillar, ResonatePillarEntity.Stage stage, LivingEntity owner, LivingEntity target, Level world, Vec3 resonancePosition, float resonanceRadius, double distanceFromSource, float baseDamage, float finalDamage) {
        // Passes every argument straight to the interface's default handling, adding nothing of
        // its own.
        IResonanceEntity.super.onResonanceShockwave(pillar, stage, owner, target, world, resonancePosition, resonanceRadius, distanceFromSource, baseDamage, finalDamage);
    }

    @Override
    public boolean canResonateWith(ResonatePillarEntity pillar) {
        // Owners are compared by UUID, so the check is false whenever either summoner cannot be
        // resolved, for example outside a ServerLevel with no live cached one.
        LivingEntity pillarOwner = pillar.getSummoner();
        LivingEntity thisOwner = this.getSummoner();
        return pillarOwner != null && thisOwner != null && pillarOwner.m_20148_().equals(thisOwner.m_20148_());
    }

    @Override
    public Vector3f getResonanceParticleColor() {
        // Particle colour packed as RGB hex and converted to a float vector.
        return GGGeneralUtil.hexToVector3f(0x75cb4f); // Green
    }
    //endregion

    //region Core Methods
    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Update age
        int currentAge = getAge();
        // Age is re-read after the increment, so the first update sees age 1, which the alignment
        // check below relies on.
        setAge(currentAge + 1);
        int age = getAge();
        int maxAge = getMaxAge();
        
        // --- Glowing Effect Logic ---
        updateEmissiveBrightness();
        
        // Apply gravity and movement with artificial downward force
        Vec3 currentMotion = m_20184_();
        
        // Apply artificial gravity - constant downward pull
        double newY = applyArtificialGravity(currentMotion.f_82480_);
        // Only the vertical component is replaced; horizontal motion is kept for this move and
        // cleared just after.
        m_20334_(currentMotion.f_82479_, newY, currentMotion.f_82481_);
        // Moves by the adjusted motion, so collision decides where the entity stops.
        m_6478_(MoverType.SELF, m_20184_());
        
        // Force stop horizontal movement (so we only keep Y motion)
        Vec3 motion = m_20184_();
        // Clearing horizontal motion after the move means any sideways push is dropped on the next
        // update.
        m_20334_(0, motion.f_82480_, 0);
        
        // Check for ground alignment on the first tick and every 60 ticks (3 seconds) when on ground
        if ((age == 1 || age % 60 == 0) && m_20096_()) {
            // Runs at ages 1, 60, 120 and so on, and only when m_20096_ holds at that moment;
            // alignToBlockCenter checks this again itself.
            alignToBlockCenter();
        }
        
        // Handle hit effect timing
        int hitTimer = getHitEffectTimer();
        // Particles receive the value from before the decrement, so a fresh trigger spawns them
        // with 10, 9, … 1 over ten updates.
        if (hitTimer > 0) {
            setHitEffectTimer(hitTimer - 1);
            
            // Spawn particles every tick during the hit effect period
            ResonatorParticleManager.spawnHitEffect(m_9236_(), m_20182_(), getEffectRadius(), hitTimer);
        }

        // Spawn boundary particles every 2 ticks (10 occurrences per second)
        if (this.f_19797_ % 2 == 0) {
            // Keyed on f_19797_ rather than the synced age, while the ring itself is passed the
            // age.
            ResonatorParticleManager.spawnAegisRadiusRing(
                m_9236_(),
                m_20182_(),
                getEffectRadius(),
                this.getAge()
            );
        }

        // --- Aegis Shockwave Trigger (every 40 ticks / 2 seconds) ---
        if (!m_9236_().f_46443_ && this.f_19797_ % 40 == 0) {
            // Runs only when f_46443_ of the level is false, so buffs are applied on that branch
            // alone while both branches draw particles.
            performAegisShockwave();
        }

        // Check if should disappear
        if (age >= maxAge) {
            // Uses >= so that a max age lowered below the current age removes the entity on its
            // next update.
            m_5496_(MMSounds.EFFECT_GEOMANCY_BREAK_MEDIUM_2.get(), 3.0f, 1.0f);
            this.m_146870_();
        }
    }
    
    /**
     * Applies artificial gravity with ground detection
     */
    private double applyArtificialGravity(double currentY) {
        // With m_20096_ true the vertical speed is scaled by 0.8 and floored at -0.05: -0.2
        // becomes -0.05, and an upward 0.5 becomes 0.4.
        if (m_20096_()) {
            // On ground - damp vertical motion and cap the downward pull
            return Math.max(currentY * 0.8, -0.05);
        } else {
            // In air - apply constant downward gravity
            double gravity = -0.1; // Constant downward acceleration
            double terminalVelocity = -1.5; // Maximum falling speed
            
            // From rest the speed goes -0.1, -0.2, … and reaches the -1.5 cap after 15 updates in
            // the air.
            double newY = currentY + gravity;
            return Math.max(newY, terminalVelocity); // Cap falling speed
        }
    }
    
    /**
     * Aligns the pillar position to the center of the block it's standing on
     */
    private void alignToBlockCenter() {
        if (!m_20096_()) return; // Only align if on ground
        
        Vec3 currentPos = m_20182_();
        
        // Get the block position directly below the pillar
        BlockPos groundBlock = m_20183_().m_7495_(); // Get block below
        // Looks at the block one below the entity's block position, not the one it overlaps.
        BlockState groundState = m_9236_().m_8055_(groundBlock);
        
        // Only align if there's a solid block below
        if (groundState.m_60795_() || !groundState.m_60804_(m_9236_(), groundBlock)) {
            // Air and non-solid blocks leave the position unchanged, so the entity is never moved
            // over a gap.
            return;
        }
        
        // Calculate the center position of the block
        double centerX = groundBlock.m_123341_() + 0.5;
        double centerZ = groundBlock.m_123343_() + 0.5;
        double currentY = currentPos.f_82480_; // Keep current Y
        
        // Check if we're not too far from center already
        double distanceFromCenter = Math.sqrt(
            Math.pow(currentPos.f_82479_ - centerX, 2) + 
            Math.pow(currentPos.f_82481_ - centerZ, 2)
        );
        
        // Only adjust if we're more than 0.1 blocks away from center
        if (distanceFromCenter > 0.1) {
            // The 0.1 threshold avoids tiny corrections: an offset of (0.05, 0.05) is about 0.07
            // and is left alone, while (0.3, 0) snaps to the centre.
            m_6021_(centerX, currentY, centerZ);
            
            // Cancel any horizontal motion
            Vec3 motion = m_20184_();
            // The teleport does not clear velocity, so horizontal motion is zeroed here as well.
            m_20334_(0, motion.f_82480_, 0);
        }
    }

    /**
     * Performs the Aegis buff shockwave on nearby allies.
     */
    private void performAegisShockwave() {
        // Read once, so every candidate below is judged against the same summoner.
        LivingEntity summoner = getSummoner();
        float radius = getEffectRadius();
        // The box spans the radius horizontally and from 2 below to 4 above; the filter then trims
        // it to a true distance of at most the radius from this entity.
        AABB aegisArea = new AABB(m_20185_() - radius, m_20186_() - 2, m_20189_() - radius,
                                  m_20185_() + radius, m_20186_() + 4, m_20189_() + radius);

        List<LivingEntity> targets = m_9236_().m_45976_(LivingEntity.class, aegisArea).stream()
            .filter(e -> e.m_6084_() && e.m_20270_(this) <= radius)
            .filter(e -> {
                // The summoner itself always qualifies; with no resolved summoner, nothing
                // qualifies and no buff is given.
                if (e == summoner) return true;
                if (summoner != null) {
                    return GGGeneralUtil.isAlly(summoner, e) || GGGeneralUtil.isTamed(e);
                }
                return false;
            })
            .toList();

        for (LivingEntity t : targets) {
            // Steps the Aegis level by one per shockwave from 0 for a target without it, up to the
            // cap: with a cap of 3, repeated pulses give 0, 1, 2, 3, 3.
            int currentAmplifier = 0;
            if (t.m_21023_(GGEffects.AEGIS_EFFECT.get())) {
                MobEffectInstance existing = t.m_21124_(GGEffects.AEGIS_EFFECT.get());
                currentAmplifier = existing.m_19564_();
            }
            int newAmplifier = Math.min(currentAmplifier + 1, getMaxAegisAmplifier());
            // Each pulse applies a fresh 100-step instance at the new amplifier.
            t.m_7292_(new MobEffectInstance(GGEffects.AEGIS_EFFECT.get(), 100, newAmplifier, false, false, true));
        }
        
        // If any targets were buffed, trigger the visual hit effect
        if (!targets.isEmpty()) {
            // The hit effect runs only when at least one target was buffed.
            this.triggerHitEffect();
        }
    }
    
    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        // Any anti-magic removes the resonator at once, with none of the sound played on normal
        // expiry.
        this.m_146870_();
    }
    

    
    @Override
    public boolean m_6094_() { return false; }
    
    @Override
    public boolean m_5829_() { return true; }
    
    @Override
    public boolean m_6087_() { return false; }
    
    @Override
    public boolean m_6060_() { return false; }
    
    @Override
    public boolean m_6063_() { return false; }
    
    @Override
    public boolean m_20068_() { return false; }
    
    /**
     * Returns false for every source and amount without changing any state.
     */
    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) { 
        return false;
    }
    //endregion
    
    //region GeckoLib Animation Setup
    // Animation raw definitions
    private final RawAnimation IDLE_BLANK_ANIMATION = RawAnimation.begin().thenLoop("idle_blank");
    /**
     * Animation names must match those in the animation resource named by ResonatorEntityModel.
     */
    private final RawAnimation PILLAR_RISE_ANIMATION = RawAnimation.begin().thenPlay("pillar_rise");
    private final RawAnimation PILLAR_DIE_ANIMATION = RawAnimation.begin().thenPlay("pillar_die");
    
    // Main animation controller
    private final AnimationController<ResonatorEntity> controller = 
        new AnimationController<>(this, "pillar_controller", 0, this::animationPredicate);
    
    /**
     * Chooses by age, with rise checked first: ages 0 to 10 rise, ages from maxAge - 10 die (590
     * for the default 600), everything else idles. With maxAge 20 or less, the rise branch still
     * wins for the first ten ages.
     */
    private PlayState animationPredicate(AnimationState<ResonatorEntity> event) {
        int age = getAge();
        int maxAge = getMaxAge();

        // Rise animation for the first 10 ticks
        if (age <= 10) {
            event.getController().setAnimation(PILLAR_RISE_ANIMATION);
            return PlayState.CONTINUE;
        }

        // Die animation for the last 10 ticks
        if (age >= maxAge - 10) {
            event.getController().setAnimation(PILLAR_DIE_ANIMATION);
            return PlayState.CONTINUE;
        }

        // For most of its life, play the looping idle "blank" animation
        event.getController().setAnimation(IDLE_BLANK_ANIMATION);
        return PlayState.CONTINUE;
    }
    
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        // The same controller instance is registered, so the animation fields above are shared
        // with it.
        controllerRegistrar.add(controller);
    }
    
    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
    
    /**
     * Updates the emissive brightness for the energy veins to reflect the animation state.
     */
    private void updateEmissiveBrightness() {
        int age = getAge();
        int maxAge = getMaxAge();
        
        // Blinking starts 60 ages before the end, at 540 for the default 600; it switches between
        // 0.8 and 0.4 depending on whether sin(age * 0.3) is positive, a full cycle taking about
        // 21 ages.
        if (age >= maxAge - 60) { // Last 3 seconds, start blinking
            double blinkCycle = Math.sin(age * 0.3) * 0.5 + 0.5;
            float blinkBrightness = blinkCycle > 0.5 ? 0.8f : 0.4f;
            setEmissiveBrightness(blinkBrightness);
        } else {
            // Breathing glow runs from 0.3 to 0.8 with a period of about 126 ages, from 2π / 0.05.
            double breathingCycle = Math.sin(age * 0.05) * 0.5 + 0.5;
            float breathingBrightness = (float) (0.3 + breathingCycle * 0.5);
            setEmissiveBrightness(breathingBrightness);
        }
    }
    //endregion
}
