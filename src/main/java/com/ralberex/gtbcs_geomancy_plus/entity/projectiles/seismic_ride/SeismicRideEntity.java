/*
 * Drives a rideable earth platform through a fixed, tick-counted life: it rests, rises to 25
 * blocks above the ground found beneath it, hovers, then travels forward until it sinks back and
 * breaks apart. m_8119_ advances a synced age each tick and picks the phase from it, recording the
 * phase in five synced flags through setPhase, while findGroundBelow and maintainHoverHeight
 * supply the height target for every airborne phase. Only the stored summoner can mount it, rider
 * movement input is zeroed, and the rider's m_146908_ value is copied onto the ride only while it
 * goes forward. Reaching maxAge minus 220, or an anti-magic hit, starts a 222-tick descent that
 * ends with spawnDiscardBlast, spawnFallingBlockBlast and m_146870_.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride;

import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class SeismicRideEntity extends Mob implements GeoEntity, AntiMagicSusceptible {

    /**
     * GeckoLib's per-instance animation cache, built from this instance when the fields are
     * initialised and handed back by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced float with a default of 5, carried through the save tag by getDamage and setDamage.
     */
    private static final EntityDataAccessor<Float> DATA_DAMAGE = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135029_);

    // DATA ACCESSORS
    private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Total lifespan in ticks; the default is 1000, and setMaxAge never stores less than
     * MINIMUM_MAX_AGE. The descent starts at maxAge minus 220, so 1000 gives a descent from age
     * 780 and removal at age 1001.
     */
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Phase flags: setPhase keeps exactly one of these five true, and m_8119_ tests them in pairs
     * so each phase's entry work runs once.
     */
    private static final EntityDataAccessor<Boolean> IS_RESTING_INITIAL = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_RISING = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_RESTING_HOVER = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_GOING_FORWARD = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> IS_GOING_DOWN = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Age at which the descent began, or -1 before that; m_8119_ subtracts it from the current age
     * to time the three descent stages.
     */
    private static final EntityDataAccessor<Integer> GOING_DOWN_START_AGE = SynchedEntityData.m_135353_(SeismicRideEntity.class, EntityDataSerializers.f_135028_);

    // Constants
    private final float targetHoverYLevel = 25.0f;
    /**
     * Floor for setMaxAge: 980 minus 220 puts the earliest timed descent at age 760, after the
     * forward phase has begun at age 361.
     */
    private static final int MINIMUM_MAX_AGE = 980;

    // Forward Movement
    private float forwardSpeed = 0.3f;

    // Summoner tracking; only the summoner may mount the ride
    private UUID summonerUUID;
    /**
     * Resolved summoner kept between calls; it is not saved, so after loading it stays null until
     * getSummoner looks the UUID up again.
     */
    private LivingEntity cachedSummoner;

    /**
     * Leaves summonerUUID unset; it can come later from setSummoner or from the Summoner key read
     * in m_7378_.
     */
    public SeismicRideEntity(EntityType<? extends Mob> entityType, Level level) {
            super(entityType, level);
    }

    /**
     * Uses the registered SEISMIC_RIDE type and records the summoner at once, so only that entity
     * can mount the ride.
     */
    public SeismicRideEntity(Level level, LivingEntity summoner) {
        this(GGEntities.SEISMIC_RIDE.get(), level);
        setSummoner(summoner);
    }

    /**
     * Registers each synced accessor's default: resting-initial true, the other four flags false,
     * age 0, max age 1000 and descent start -1. The max age goes in directly rather than through
     * setMaxAge, so the clamp is not involved here.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_DAMAGE, 5.0F);
        this.f_19804_.m_135372_(DATA_AGE, 0);
        this.f_19804_.m_135372_(DATA_MAX_AGE, 1000);
        this.f_19804_.m_135372_(IS_RESTING_INITIAL, true);
        this.f_19804_.m_135372_(IS_RISING, false);
        this.f_19804_.m_135372_(IS_RESTING_HOVER, false);
        this.f_19804_.m_135372_(IS_GOING_FORWARD, false);
        this.f_19804_.m_135372_(IS_GOING_DOWN, false);
        this.f_19804_.m_135372_(GOING_DOWN_START_AGE, -1);
    }

    /**
     * Writes every synced value plus forwardSpeed into the tag; the Summoner key is written only
     * when a UUID has been recorded.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("Damage", this.getDamage());
        tag.m_128405_("Age", this.getAge());
        tag.m_128405_("MaxAge", this.getMaxAge());
        tag.m_128350_("ForwardSpeed", this.forwardSpeed);
        tag.m_128405_("GoingDownStartAge", this.getGoingDownStartAge());
        tag.m_128379_("IsRestingInitial", this.isRestingInitial());
        tag.m_128379_("IsRising", this.isRising());
        tag.m_128379_("IsRestingHover", this.isRestingHover());
        tag.m_128379_("IsGoingForward", this.isGoingForward());
        tag.m_128379_("IsGoingDown", this.isGoingDown());
        if (this.summonerUUID != null) {
            tag.m_128362_("Summoner", this.summonerUUID);
        }
    }

    /**
     * Restores each value only when its key is present, so missing keys keep the defaults. MaxAge
     * passes through setMaxAge, so a saved 500 comes back as 980.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Age")) {
            this.setAge(tag.m_128451_("Age"));
        }
        if (tag.m_128441_("MaxAge")) {
            this.setMaxAge(tag.m_128451_("MaxAge"));
        }
        if (tag.m_128441_("ForwardSpeed")) {
            this.forwardSpeed = tag.m_128457_("ForwardSpeed");
        }
        if (tag.m_128441_("GoingDownStartAge")) {
            this.setGoingDownStartAge(tag.m_128451_("GoingDownStartAge"));
        }
        if (tag.m_128441_("Damage")) {
            this.setDamage(tag.m_128457_("Damage"));
        }
        if (tag.m_128441_("IsRestingInitial")) {
            this.setRestingInitial(tag.m_128471_("IsRestingInitial"));
        }
        if (tag.m_128441_("IsRising")) {
            this.setRising(tag.m_128471_("IsRising"));
        }
        if (tag.m_128441_("IsRestingHover")) {
            this.setRestingHover(tag.m_128471_("IsRestingHover"));
        }
        if (tag.m_128441_("IsGoingForward")) {
            this.setGoingForward(tag.m_128471_("IsGoingForward"));
        }
        if (tag.m_128441_("IsGoingDown")) {
            this.setGoingDown(tag.m_128471_("IsGoingDown"));
        }
        // Only the UUID is restored; getSummoner resolves the entity from it on demand.
        if (tag.m_128403_("Summoner")) {
            this.summonerUUID = tag.m_128342_("Summoner");
        }
    }

    public int getAge() {
        return this.f_19804_.m_135370_(DATA_AGE);
    }

    public void setAge(int age) {
        this.f_19804_.m_135381_(DATA_AGE, age);
    }

    public int getMaxAge() {
        return this.f_19804_.m_135370_(DATA_MAX_AGE);
    }

    public void setMaxAge(int maxAge) {
        // Clamp example: setMaxAge(600) stores 980, while setMaxAge(1200) stores 1200.
        this.f_19804_.m_135381_(DATA_MAX_AGE, Math.max(maxAge, MINIMUM_MAX_AGE));
    }

    public int getGoingDownStartAge() {
        return this.f_19804_.m_135370_(GOING_DOWN_START_AGE);
    }

    public void setGoingDownStartAge(int age) {
        this.f_19804_.m_135381_(GOING_DOWN_START_AGE, age);
    }

    public void setDamage(float damage) {
        this.f_19804_.m_135381_(DATA_DAMAGE, damage);
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DATA_DAMAGE);
    }

    /**
     * forwardSpeed is a plain field rather than synced data; it reaches the save tag through
     * m_7380_ and is read back in m_7378_.
     */
    public float getForwardSpeed() {
        return this.forwardSpeed;
    }

    public void setForwardSpeed(float speed) {
        this.forwardSpeed = speed;
    }

    public boolean isRestingInitial() {
        return this.f_19804_.m_135370_(IS_RESTING_INITIAL);
    }

    public void setRestingInitial(boolean value) {
        this.f_19804_.m_135381_(IS_RESTING_INITIAL, value);
    }

    public boolean isRising() {
        return this.f_19804_.m_135370_(IS_RISING);
    }

    public void setRising(boolean value) {
        this.f_19804_.m_135381_(IS_RISING, value);
    }

    public boolean isRestingHover() {
        return this.f_19804_.m_135370_(IS_RESTING_HOVER);
    }

    public void setRestingHover(boolean value) {
        this.f_19804_.m_135381_(IS_RESTING_HOVER, value);
    }

    public boolean isGoingForward() {
        return this.f_19804_.m_135370_(IS_GOING_FORWARD);
    }

    public void setGoingForward(boolean value) {
        this.f_19804_.m_135381_(IS_GOING_FORWARD, value);
    }

    public boolean isGoingDown() {
        return this.f_19804_.m_135370_(IS_GOING_DOWN);
    }

    public void setGoingDown(boolean value) {
        this.f_19804_.m_135381_(IS_GOING_DOWN, value);
    }

    /**
     * Every call in this file passes exactly one true argument, and the pairwise flag tests in
     * m_8119_ rely on that to notice a phase change.
     */
    private void setPhase(boolean initial, boolean rising, boolean hover, boolean forward, boolean down) {
        this.setRestingInitial(initial);
        this.setRising(rising);
        this.setRestingHover(hover);
        this.setGoingForward(forward);
        this.setGoingDown(down);
    }

    /**
     * A null owner leaves any previously recorded summoner unchanged.
     */
    public void setSummoner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.summonerUUID = owner.m_20148_();
            this.cachedSummoner = owner;
        }
    }

    /**
     * Returns the cached summoner while it passes m_6084_. Otherwise, on a ServerLevel with a
     * recorded UUID, it looks the entity up by UUID and caches it if it is a LivingEntity. On any
     * other level, or with no UUID, it returns null.
     */
    public LivingEntity getSummoner() {
        if (cachedSummoner != null && cachedSummoner.m_6084_()) {
            return cachedSummoner;
        }
        if (summonerUUID != null && m_9236_() instanceof ServerLevel serverLevel) {
            // When the lookup finds no living entity, null is returned, never a summoner that is
            // gone.
            cachedSummoner = null;
            Entity entity = serverLevel.m_8791_(summonerUUID);
            if (entity instanceof LivingEntity livingEntity) {
                cachedSummoner = livingEntity;
            }
            return cachedSummoner;
        }
        return null;
    }

    /**
     * When m_20160_ holds, the call goes to the superclass. Otherwise only a player equal to
     * getSummoner() is mounted, and every other player gets the same result without riding.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (this.m_20160_()) {
            return super.m_6071_(player, hand);
        }
        if (player == getSummoner()) {
            doPlayerRide(player);
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    protected void doPlayerRide(Player player) {
        // Copies the ride's m_146908_ and m_146909_ onto the player before m_20329_ mounts them;
        // the whole block is skipped when f_46443_ is true.
        if (!this.m_9236_().f_46443_) {
            player.m_146922_(this.m_146908_());
            player.m_146926_(this.m_146909_());
            player.m_20329_(this);
        }
    }

    /**
     * Returns the first passenger only when it is a Mob or a Player; any other kind of passenger
     * yields null.
     */
    @Nullable
    public LivingEntity m_6688_() {
        Entity entity = this.m_146895_();
        if (entity instanceof Mob) {
            return (Mob)entity;
        } else {
            return entity instanceof Player ? (Player)entity : null;
        }
    }

    /**
     * f_19859_ is taken from m_146908_ before any change, and f_20883_ is later set from that
     * saved value, so both keep the pre-tick value even when the forward branch copies the rider's
     * m_146908_. Outside the forward phase the ride's rotation is left alone, so the rider's
     * facing only matters once the ride travels.
     */
    @Override
    protected void m_274498_(Player player, Vec3 movementVector) {
        super.m_274498_(player, movementVector);
        this.f_19859_ = this.m_146908_();
        if (this.isGoingForward()) {
            this.m_146922_(player.m_146908_());
            this.m_19915_(this.m_146908_(), this.m_146909_());
            this.f_20885_ = this.m_146908_();
        }
        this.f_20883_ = this.f_19859_;
    }

    @Override
    protected Vec3 m_274312_(Player player, Vec3 playerMovementInput) {
        // Always return zero to disable player input control
        // The vehicle only moves as driven by its ride sequence
        return Vec3.f_82478_;
    }

    /**
     * Only passengers that m_20365_ accepts are placed at the ride's x and z, raised by m_6048_
     * plus 0.22; all others are placed by the superclass.
     */
    @Override
    public void m_19956_(Entity passenger, MoveFunction moveFunction) {
        if (this.m_20365_(passenger)) {
            float yOffset = 0.22F;
            moveFunction.m_20372_(passenger, this.m_20185_(), this.m_20186_() + yOffset + this.m_6048_(), this.m_20189_());
        } else {
            super.m_19956_(passenger, moveFunction);
        }
    }

    /**
     * Order per tick: superclass tick, then age plus one, then the descent trigger, which is
     * checked before the age-based phases. Once the descent flag is set, the age-based chain is
     * never reached again, so forward travel stops for good. With maxAge 1000 the ride rests on
     * ages 1 to 100, rises on 101 to 260, hovers on 261 to 360, moves forward on 361 to 779 and
     * descends from 780.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        int currentAge = this.getAge();
        this.setAge(currentAge + 1);

        int age = this.getAge();
        final int maxAge = this.getMaxAge();

        // Check if it's time to start going down
        if (!this.isGoingDown() && age >= maxAge - 220) {
            // On the tick the threshold is crossed, the descent begins with goingDownAge 0 and
            // horizontal motion is zeroed while vertical velocity is kept. The isGoingDown guard
            // stops later ticks, or a descent already started by onAntiMagic, from resetting the
            // start age.
            this.setPhase(false, false, false, false, true);
            this.setGoingDownStartAge(age);
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);

            // Start ride retraction screen shake
            if (!m_9236_().f_46443_) {
                GSLScreenShakeEntity.createScreenShake(
                    m_9236_(), this.m_20182_(), 6.0f, 0.008f, 10, 0, 5, false
                );
            }
        }

        // Going down sequence
        if (this.isGoingDown()) {
            // Descent stages by goingDownAge: 0 to 60 hover, 61 to 220 sink, 221 remove. Counting
            // the start tick, the sequence lasts 222 ticks.
            int goingDownStartAge = this.getGoingDownStartAge();
            int goingDownAge = age - goingDownStartAge;

            // Phase 1: Ride (60 ticks) - Hover in place
            if (goingDownAge <= 60) {
                // Uses the same bobbing target as maintainHoverHeight, repeated inline; horizontal
                // motion is zeroed first so the ride stops where it was.
                this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);

                BlockPos groundPos = this.findGroundBelow();
                double groundHeight = groundPos.m_123342_() + 1;
                double targetHeight = groundHeight + targetHoverYLevel;
                // Bob of plus or minus 0.5 blocks; sin(age * 0.25) repeats about every 25 ticks.
                // The vertical velocity covers a quarter of the gap per tick, and gaps within 0.02
                // leave motion untouched.
                double hoverOffset = 0.5 * Math.sin(age * 0.25);
                double hoverY = targetHeight + hoverOffset;
                double deltaY = hoverY - this.m_20186_();

                if (Math.abs(deltaY) > 0.02) {
                    Vec3 motion = this.m_20184_();
                    this.m_20334_(motion.f_82479_, deltaY * 0.25, motion.f_82481_);
                }

                this.f_19789_ = 0.0f;
                this.m_6853_(false);
            }
            // Phase 2: Descent (160 ticks) - Cosine curve down
            else if (goingDownAge <= 220) {
                // Play rumble sound at start of descent
                if (goingDownAge == 61) {
                    if (!m_9236_().f_46443_) {
                        this.m_5496_(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5f, 1.0f);
                    }
                }

                // Repeat rumble every 60 ticks during descent
                if (!m_9236_().f_46443_) {
                    // (goingDownAge - 61) % 60 == 0 with goingDownAge above 61 gives 121 and 181
                    // within the 220 limit; 61 itself is left to the block above, so three rumbles
                    // play in all.
                    if ((goingDownAge - 61) % 60 == 0 && goingDownAge > 61) {
                        this.m_5496_(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5f, 1.0f);
                    }
                }

                BlockPos groundPos = this.findGroundBelow();
                double groundHeight = groundPos.m_123342_() + 1;

                // Cosine curve: start at +25, end at 0
                double descendProgress = (goingDownAge - 60.0) / 160.0;
                // Cosine easing from 25 blocks above ground down to 0. At goingDownAge 140,
                // progress is 0.5 and cos(pi/4) ≈ 0.707, so the target is about 17.7 above ground;
                // at 220 it reaches ground height. The velocity closes a tenth of the gap per
                // tick, so the ride trails the curve rather than following it exactly.
                double scaledProgress = Math.cos(descendProgress * Math.PI * 0.5);
                double desiredY = groundHeight + targetHoverYLevel * scaledProgress;
                double deltaY = desiredY - this.m_20186_();

                if (Math.abs(deltaY) > 0.02) {
                    this.m_20334_(0.0, deltaY * 0.1, 0.0);
                    this.f_19812_ = true;
                }

                this.f_19789_ = 0.0f;
                this.m_6853_(false);

                // Particles for debris
                if (!m_9236_().f_46443_) {
                    // Three debris particles per tick at random points inside the bounding box,
                    // each drifting upward at 0.05 to 0.15.
                    AABB boundingBox = this.m_20191_();
                    for (int i = 0; i < 3; i++) {
                        double x = boundingBox.f_82288_ + (boundingBox.f_82291_ - boundingBox.f_82288_) * f_19796_.m_188500_();
                        double y = boundingBox.f_82289_ + (boundingBox.f_82292_ - boundingBox.f_82289_) * f_19796_.m_188500_();
                        double z = boundingBox.f_82290_ + (boundingBox.f_82293_ - boundingBox.f_82290_) * f_19796_.m_188500_();
                        double xVel = (f_19796_.m_188500_() - 0.5) * 0.1;
                        double yVel = 0.05 + f_19796_.m_188500_() * 0.1;
                        double zVel = (f_19796_.m_188500_() - 0.5) * 0.1;

                        MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()), x, y, z, 1, xVel, yVel, zVel, 0.0, false);
                    }
                }
            }
            // Phase 3: Dissipate - Blast and despawn
            else {
                // Reached at goingDownAge 221. The sound call sits outside the f_46443_ check,
                // while the shake and both blasts run only when f_46443_ is false; m_146870_
                // follows in either case.
                this.m_5496_(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 2.5f, 1.0f);

                if (!m_9236_().f_46443_) {
                    // Screen shake on discard
                    GSLScreenShakeEntity.createScreenShake(
                        m_9236_(), this.m_20182_(), 12.0f, 0.04f, 10, 0, 10, false
                    );

                    // Cloud of debris particles
                    spawnDiscardBlast();

                    // Falling blocks that scatter
                    spawnFallingBlockBlast();
                }
                this.m_146870_();
            }
        }
        // Phase 1: Initial Rest (first 5 seconds)
        else if (age <= 100) {
            // Because the synced default is already true, this block runs only when the flag
            // arrives false, for instance from a saved tag. A fresh ride enters the rest phase
            // without this rumble.
            if (!this.isRestingInitial()) {
                this.setPhase(true, false, false, false, false);
                if (!m_9236_().f_46443_) {
                    this.m_5496_(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5f, 1.0f);
                }
            }

            // Play impact sounds during first 2 seconds
            if (age <= 40 && age % 5 == 0) {
                // Ages 5, 10 and so on up to 35 play a small hit with a pitch of 0.8 to 1.2, and
                // age 40 plays the medium hit instead, giving eight sounds in total.
                if (!m_9236_().f_46443_) {
                    if (age == 40) {
                        // Medium impact sound on last cycle
                        this.m_5496_(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get(), 1.0f, 1.0f);
                    } else {
                        // Small debris sound with random pitch variation
                        float randomPitch = 0.8f + this.f_19796_.m_188501_() * 0.4f;
                        this.m_5496_(MMSounds.EFFECT_GEOMANCY_HIT_SMALL.get(), 1.0f, randomPitch);
                    }
                }
            }

            // Only horizontal motion is cleared here; vertical velocity is left as it is.
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
        }
        // Phase 2: Rise (5-13 seconds)
        else if (age <= 260) {
            // The else branch runs on the first rise tick (age 101), switching the flags, shaking
            // and rumbling once; after that the flags satisfy the empty branch.
            if (!this.isRestingInitial() && this.isRising()) {
                // Already rising
            } else {
                this.setPhase(false, true, false, false, false);
                if (!m_9236_().f_46443_) {
                    GSLScreenShakeEntity.createScreenShake(
                        m_9236_(), this.m_20182_(), 6.0f, 0.008f, 10, 0, 5, false
                    );
                    this.m_5496_(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5f, 1.0f);
                }
            }

            BlockPos groundPos = this.findGroundBelow();
            double groundHeight = groundPos.m_123342_() + 1;

            // Sin wave for rising: start at 0, end at target height
            double risingProgress = (age - 100.0) / 160.0;
            // Sine easing from ground height to 25 blocks above. At age 180, progress is 0.5 and
            // sin(pi/4) ≈ 0.707, so the target is about 17.7 blocks up; at age 260 it is the full
            // 25. Horizontal motion is set to zero whenever the gap exceeds 0.02.
            double scaledProgress = Math.sin(risingProgress * Math.PI * 0.5);
            double desiredY = groundHeight + targetHoverYLevel * scaledProgress;
            double deltaY = desiredY - this.m_20186_();

            if (Math.abs(deltaY) > 0.02) {
                this.m_20334_(0.0, deltaY * 0.1, 0.0);
                this.f_19812_ = true;
            }

            this.f_19789_ = 0.0f;
            this.m_6853_(false);

            // Particles for debris
            if (!m_9236_().f_46443_) {
                // Two particles per tick from inside the box, falling at 0.1 to 0.15 with a small
                // sideways drift.
                AABB boundingBox = this.m_20191_();
                for (int i = 0; i < 2; i++) {
                    double x = boundingBox.f_82288_ + (boundingBox.f_82291_ - boundingBox.f_82288_) * f_19796_.m_188500_();
                    double y = boundingBox.f_82289_ + (boundingBox.f_82292_ - boundingBox.f_82289_) * f_19796_.m_188500_();
                    double z = boundingBox.f_82290_ + (boundingBox.f_82293_ - boundingBox.f_82290_) * f_19796_.m_188500_();
                    double xVel = (f_19796_.m_188500_() - 0.5) * 0.05;
                    double yVel = -0.1 - f_19796_.m_188500_() * 0.05;
                    double zVel = (f_19796_.m_188500_() - 0.5) * 0.05;

                    MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()), x, y, z, 1, xVel, yVel, zVel, 0.0, false);
                }
            }

            // Play rumble sound every 3 seconds during rise
            if (!m_9236_().f_46443_) {
                // Together with the entry rumble at age 101, this plays at ages 160 and 220; age
                // 280 falls in the hover phase and never reaches this check.
                if ((age - 100) % 60 == 0 && age > 100) {
                    this.m_5496_(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.5f, 1.0f);
                }
            }
        }
        // Phase 3: Resting Hover (13-18 seconds)
        else if (age <= 360) {
            // The entry runs once at age 261 with a screen shake; maintainHoverHeight then holds
            // the ride at the bobbing height on every tick through age 360.
            if (!this.isRising() && this.isRestingHover()) {
                // Already hovering
            } else {
                this.setPhase(false, false, true, false, false);
                if (!m_9236_().f_46443_) {
                    GSLScreenShakeEntity.createScreenShake(
                        m_9236_(), this.m_20182_(), 6.0f, 0.008f, 10, 0, 5, false
                    );
                }
            }

            this.maintainHoverHeight();
        }
        // Phase 4: Going Forward (18+ seconds)
        else {
            // The entry at age 361 plays the large break sound once; the flag pair blocks it
            // afterwards.
            if (!this.isRestingHover() && this.isGoingForward()) {
                // Already going forward
            } else {
                this.setPhase(false, false, false, true, false);
                if (!m_9236_().f_46443_) {
                    this.m_5496_(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_2.get(), 2.5f, 1.0f);
                }
            }

            // Horizontal motion comes from the normalized m_20154_ vector scaled by forwardSpeed,
            // keeping only its x and z, so horizontal speed is at most 0.3 by default.
            // maintainHoverHeight then rewrites the y component and keeps this x and z.
            Vec3 forward = this.m_20154_().m_82541_().m_82490_(this.forwardSpeed);
            this.m_20334_(forward.f_82479_, this.m_20184_().f_82480_, forward.f_82481_);
            this.maintainHoverHeight();
            this.f_19812_ = true;

            // Trail particles
            if (!m_9236_().f_46443_) {
                // Trail particles get 0.8 of the opposite of the current velocity plus jitter, so
                // they stream out behind the ride.
                Vec3 velocity = this.m_20184_();
                AABB boundingBox = this.m_20191_();

                for (int i = 0; i < 2; i++) {
                    double x = boundingBox.f_82288_ + (boundingBox.f_82291_ - boundingBox.f_82288_) * f_19796_.m_188500_();
                    double y = boundingBox.f_82289_ + (boundingBox.f_82292_ - boundingBox.f_82289_) * f_19796_.m_188500_();
                    double z = boundingBox.f_82290_ + (boundingBox.f_82293_ - boundingBox.f_82290_) * f_19796_.m_188500_();
                    double xVel = -velocity.f_82479_ * 0.8 + (f_19796_.m_188500_() - 0.5) * 0.1;
                    double yVel = f_19796_.m_188500_() * 0.05 + 0.01;
                    double zVel = -velocity.f_82481_ * 0.8 + (f_19796_.m_188500_() - 0.5) * 0.1;

                    MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()), x, y, z, 1, xVel, yVel, zVel, 0.0, false);
                }

                // On every other tick by f_19797_, one more particle of a different type is placed
                // 1.5 velocity steps behind the center, with up to half a block of jitter.
                if (this.f_19797_ % 2 == 0) {
                    double x = this.m_20185_() - velocity.f_82479_ * 1.5 + (f_19796_.m_188500_() - 0.5);
                    double y = this.m_20186_() + f_19796_.m_188500_() * 0.5;
                    double z = this.m_20189_() - velocity.f_82481_ * 1.5 + (f_19796_.m_188500_() - 0.5);
                    double xVel = (f_19796_.m_188500_() - 0.5) * 0.02;
                    double yVel = f_19796_.m_188500_() * 0.02 + 0.01;
                    double zVel = (f_19796_.m_188500_() - 0.5) * 0.02;
                    MagicManager.spawnParticles(m_9236_(), ParticleTypes.f_123777_, x, y, z, 1, xVel, yVel, zVel, 0.0, false);
                }
            }
        }
    }

    /**
     * Starts at the block under the ride's block position and steps down one block at a time while
     * m_46859_ holds and y is above m_141937_. It returns the first position where the test fails,
     * or the floor position itself. Example: with the ride in block y 70, the test passes for 69
     * to 63 and fails at 62, so 62 is returned and callers use 63 as ground height.
     */
    private BlockPos findGroundBelow() {
        BlockPos groundPos = this.m_20183_().m_7495_();
        while (this.m_9236_().m_46859_(groundPos) && groundPos.m_123342_() > this.m_9236_().m_141937_()) {
            groundPos = groundPos.m_7495_();
        }
        return groundPos;
    }

    /**
     * The target is ground height plus 25 plus the same age-based 0.5 bob used in the first
     * descent stage. Only the vertical velocity is rewritten, so callers set x and z beforehand.
     */
    private void maintainHoverHeight() {
        BlockPos groundPos = this.findGroundBelow();
        double groundHeight = groundPos.m_123342_() + 1;
        double targetHeight = groundHeight + targetHoverYLevel;

        double hoverOffset = 0.5 * Math.sin(this.getAge() * 0.25);
        double hoverY = targetHeight + hoverOffset;

        double deltaY = hoverY - this.m_20186_();

        if (Math.abs(deltaY) > 0.02) {
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, deltaY * 0.25, motion.f_82481_);
        }

        this.f_19789_ = 0.0f;
        this.m_6853_(false);
    }

    private void spawnDiscardBlast() {
        // Spawn block particles in a cloud around the entity
        for (int i = 0; i < 30; i++) {
            // Thirty particles over a 10 by 10 block square centered on the ride, from its y up to
            // 5 above, each thrown outward and upward.
            double x = this.m_20185_() + (f_19796_.m_188500_() - 0.5) * 10.0;
            double y = this.m_20186_() + f_19796_.m_188500_() * 5.0;
            double z = this.m_20189_() + (f_19796_.m_188500_() - 0.5) * 10.0;
            double xVel = (f_19796_.m_188500_() - 0.5) * 0.5;
            double yVel = f_19796_.m_188500_() * 0.4 + 0.1;
            double zVel = (f_19796_.m_188500_() - 0.5) * 0.5;

            MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152550_.m_49966_()), x, y, z, 1, xVel, yVel, zVel, 0.0, false);
        }
    }

    private void spawnFallingBlockBlast() {
        // Spawn small falling blocks that scatter outward
        AABB boundingBox = this.m_20191_();
        // Every falling block starts at the bounding box center, with horizontal velocity within
        // plus or minus 0.75 and upward velocity between 0.3 and 1.2.
        Vec3 center = boundingBox.m_82399_();

        // Spawn 6 falling blocks for a scatter effect
        int fallingBlockCount = 6;

        for (int i = 0; i < fallingBlockCount; i++) {
            // Random outward scatter velocities
            double xVel = (f_19796_.m_188500_() - 0.5) * 1.5;
            double yVel = f_19796_.m_188500_() * 0.9 + 0.3;
            double zVel = (f_19796_.m_188500_() - 0.5) * 1.5;
            int timeInAir = 80 + f_19796_.m_188503_(41); // 80-120 ticks for lots of air time

            EntityFallingBlock fallingBlock = new EntityFallingBlock(
                EntityHandler.FALLING_BLOCK.get(),
                m_9236_(),
                timeInAir,
                Blocks.f_152551_.m_49966_()
            );

            fallingBlock.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
            fallingBlock.m_20334_(xVel, yVel, zVel);

            m_9236_().m_7967_(fallingBlock);
        }
    }

    /**
     * Ignored until age 40. Later hits play a break sound and shake and, unless a descent is
     * already running, start one at the current age, so removal follows 221 ticks on: a dispel at
     * age 500 removes the ride at age 721. A hit during a running descent only adds the sound and
     * shake.
     */
    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        if (this.getAge() < 40) {
            return; // Ignore during the first 2 seconds
        }

        this.m_5496_(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 2.5f, 1.0f);

        if (!m_9236_().f_46443_) {
            // Screen shake
            GSLScreenShakeEntity.createScreenShake(
                m_9236_(), this.m_20182_(), 12.0f, 0.008f, 10, 0, 5, false
            );
        }

        // Start the going down sequence early
        if (!this.isGoingDown()) {
            this.setPhase(false, false, false, false, true);
            this.setGoingDownStartAge(this.getAge());
            this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);
        }
    }

    /**
     * This and the next three overrides return fixed values regardless of state or phase.
     */
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_20068_() {
        return true;
    }

    /**
     * Every damage call returns false whatever the source or amount; within this file the ride
     * ends only through the descent, reached by its timer or by onAntiMagic.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * Starts from LivingEntity.m_21183_ and overrides five attribute values.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22276_, 800.0)
                .m_22268_(Attributes.f_22277_, 0.0)
                .m_22268_(Attributes.f_22278_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    // GECKOLIB ANIMATIONS
    private final RawAnimation RIDE_BUILDING_ANIMATION = RawAnimation.begin()
            .thenPlayAndHold("ride_building");

    /**
     * With a transition length of 0 and a predicate that sets the same hold animation on every
     * call, 'ride_building' plays once and its last frame stays for the rest of the ride's life.
     */
    private final AnimationController<SeismicRideEntity> controller = new AnimationController<>(
            this, "seismic_ride_controller", 0, this::animationPredicate
    );

    private PlayState animationPredicate(AnimationState<SeismicRideEntity> event) {
        event.getController().setAnimation(RIDE_BUILDING_ANIMATION);
        return PlayState.CONTINUE;
    }

    /**
     * Hands GeckoLib the single controller created when the fields were initialised.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
