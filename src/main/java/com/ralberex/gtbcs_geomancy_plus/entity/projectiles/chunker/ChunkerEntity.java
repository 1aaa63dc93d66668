/*
 * A moving ground-hugging entity that, on each call of m_8119_, advances its age, moves along its
 * look vector at 0.25 with its own vertical handling, and, when f_46443_ is false, damages and
 * knocks back non-allied living entities in its box on every third f_19797_ value. Vertical speed
 * comes from applyCustomGravityWithAntiStuck, which combines the stuck counter from checkIfStuck
 * with getDistanceToGround, so those helpers share the lastPosition, stuckCounter and
 * lastStuckCheck state. Damage, age and max age live in synced data and are saved and loaded under
 * fixed keys, while the summoner is kept as a UUID plus a cached entity resolved lazily. When age
 * reaches max age it plays a break sound, spawns particle, shake and falling-block blasts, and
 * calls m_146870_. As a resonance entity it pulls shockwave targets toward the resonance point,
 * but only with pillars that share its summoner.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker;

import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityFallingBlock;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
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

public class ChunkerEntity extends Entity implements GeoEntity, AntiMagicSusceptible, IResonanceEntity {
    /**
     * Per-instance animation state, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Synced values default to 5 damage, age 0 and max age 110 in m_8097_; all reads and writes go
     * through the getters and setters below.
     */
    private static final EntityDataAccessor<Float> DATA_DAMAGE = SynchedEntityData.m_135353_(ChunkerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.m_135353_(ChunkerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE = SynchedEntityData.m_135353_(ChunkerEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Position at the previous stuck measurement; checkIfStuck measures horizontal distance from
     * it and then overwrites it.
     */
    private Vec3 lastPosition = Vec3.f_82478_;
    /**
     * Kept within 0 to 15: raised by 1 (or 3 with a block ahead) on slow measurements, lowered by
     * 2 on good ones; above 3 counts as stuck, and the value also scales the upward boost.
     */
    private int stuckCounter = 0;
    /**
     * The f_19797_ value at the last measurement, so checkIfStuck measures at most once per two
     * steps of that counter.
     */
    private int lastStuckCheck = 0;

    // SUMMONER DATA
    private UUID summonerUUID;
    /**
     * Resolved entity for summonerUUID; it is not saved, so after loading getSummoner rebuilds it
     * on demand.
     */
    private LivingEntity cachedSummoner;

    public ChunkerEntity(EntityType<? extends Entity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    /**
     * A null summoner leaves the entity unowned, and then its contact damage hits every living
     * entity in its box except itself.
     */
    public ChunkerEntity(Level level, LivingEntity summoner) {
        this(GGEntities.CHUNKER.get(), level);
        setSummoner(summoner);
    }

    @Override
    protected void m_8097_() {
        // These defaults give 5 damage per hit and a lifetime of 110 age steps unless the setters
        // or loaded data change them.
        this.f_19804_.m_135372_(DATA_DAMAGE, 5.0F);
        this.f_19804_.m_135372_(DATA_AGE, 0);
        this.f_19804_.m_135372_(DATA_MAX_AGE, 110);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Damage", this.getDamage());
        tag.m_128405_("Age", this.getAge());
        tag.m_128405_("MaxAge", this.getMaxAge());
        if (summonerUUID != null) {
            tag.m_128362_("Summoner", summonerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Each key is applied only if present, so missing keys keep the defaults from m_8097_; the
        // summoner is checked with m_128403_ rather than m_128441_.
        if (tag.m_128441_("Age")) {
            this.setAge(tag.m_128451_("Age"));
        }
        if (tag.m_128441_("MaxAge")) {
            this.setMaxAge(tag.m_128451_("MaxAge"));
        }
        if (tag.m_128441_("Damage")) {
            this.setDamage(tag.m_128457_("Damage"));
        }
        if (tag.m_128403_("Summoner")) {
            summonerUUID = tag.m_128342_("Summoner");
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
        this.f_19804_.m_135381_(DATA_MAX_AGE, maxAge);
    }

    public void setDamage(float damage) {
        this.f_19804_.m_135381_(DATA_DAMAGE, damage);
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DATA_DAMAGE);
    }

    /**
     * A null owner is ignored and leaves any earlier UUID and cache in place.
     */
    public void setSummoner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.summonerUUID = owner.m_20148_();
            this.cachedSummoner = owner;
        }
    }

    @Nullable
    public LivingEntity getSummoner() {
        // The cache is used only while m_6084_ holds for it; otherwise the summoner is looked up
        // again by UUID.
        if (cachedSummoner != null && cachedSummoner.m_6084_()) {
            return cachedSummoner;
        }

        // Lookups happen only on a ServerLevel; on any other level, with no usable cache, the
        // result is null.
        if (summonerUUID != null && this.m_9236_() instanceof ServerLevel) {
            // A failed lookup gives null, never a summoner that is gone.
            cachedSummoner = null;
            // A UUID that resolves to nothing or to a non-living entity leaves the result null.
            if (((ServerLevel)this.m_9236_()).m_8791_(summonerUUID) instanceof LivingEntity livingEntity) {
                cachedSummoner = livingEntity;
            }
            return cachedSummoner;
        }

        return null;
    }

    // ==================== IResonanceEntity Implementation ====================

    @Override
    public float getResonanceMultiplier() {
        // Fixed factor reported to the resonance system for this entity.
        return 0.8f;
    }

    @Override
    public void onResonanceShockwave(ResonatePillarEntity pillar, ResonatePillarEntity.Stage stage,
                                     LivingEntity owner, LivingEntity target, Level world,
                                     Vec3 resonancePosition, float resonanceRadius,
                                     double distanceFromSource, float baseDamage, float finalDamage) {

        // The interface's default handling runs first; the pull below is added on top of it.
        IResonanceEntity.super.onResonanceShockwave(pillar, stage, owner, target, world,
                resonancePosition, resonanceRadius, distanceFromSource, baseDamage, finalDamage);

        Vec3 targetPosition = target.m_20182_();
        // Unit vector from the target toward the resonance point, so the pull draws targets
        // inward.
        Vec3 pullDirection = resonancePosition.m_82546_(targetPosition).m_82541_();

        double maxPullStrength = 2.5;
        // Pull = 2.5 x (1 − 0.1 x stage.value) x max(0.3, 1 − distance/radius); e.g. stage.value
        // 2, distance 3, radius 6 give 2.5 x 0.8 x 0.5 = 1.0 horizontally and 0.2 + 0.1 = 0.3
        // upward. Beyond 70% of the radius the distance factor stays at 0.3.
        double stageReduction = 1.0 - (stage.value * 0.1);
        double distanceReduction = Math.max(0.3, 1.0 - (distanceFromSource / resonanceRadius));
        double pullStrength = maxPullStrength * stageReduction * distanceReduction;

        Vec3 pullMotion = new Vec3(
                pullDirection.f_82479_ * pullStrength,
                0.2 + (pullStrength * 0.1),
                pullDirection.f_82481_ * pullStrength
        );

        Vec3 currentMotion = target.m_20184_();
        // The pull is added to the target's existing motion rather than replacing it, so repeated
        // shockwaves stack.
        target.m_20256_(currentMotion.m_82549_(pullMotion));
        target.f_19864_ = true;
    }

    @Override
    public boolean canResonateWith(ResonatePillarEntity pillar) {
        // Resonance requires both summoners to resolve and share a UUID; if either is null the
        // answer is false.
        LivingEntity pillarOwner = pillar.getSummoner();
        LivingEntity thisOwner = this.getSummoner();
        return pillarOwner != null && thisOwner != null &&
                pillarOwner.m_20148_().equals(thisOwner.m_20148_());
    }

    @Override
    public Vector3f getResonanceParticleColor() {
        return GGSchools.GEO.get().getTargetingColor();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Age is incremented and read back before the expiry check, so with the default max age of
        // 110 the entity ends on the 110th call.
        int currentAge = getAge();
        setAge(++currentAge);
        int age = getAge();
        int maxAge = getMaxAge();

        float forwardSpeed = 0.25F;
        // Horizontal speed is reset to 0.25 along the look vector on every call; only the vertical
        // part carries over from the previous motion.
        Vec3 forward = this.m_20154_().m_82541_().m_82490_(forwardSpeed);

        double currentY = this.m_20184_().f_82480_;
        double newY = applyCustomGravityWithAntiStuck(currentY);

        this.m_20334_(forward.f_82479_, newY, forward.f_82481_);
        this.f_19812_ = true;
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Contact damage runs only when f_46443_ is false and f_19797_ is a multiple of 3, so an
        // entity staying in the box is hit at most once per three counter steps.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 3 == 0) {
            LivingEntity owner = this.getSummoner();
            AABB boundingBox = this.m_20191_();

            // Candidates must pass m_6084_, differ from this entity by id and not be the summoner;
            // with a summoner, teammates and tamed animals are spared too.
            this.m_9236_().m_45976_(LivingEntity.class, boundingBox).stream()
                    .filter(entity -> entity.m_6084_() && entity.m_19879_() != this.m_19879_() && entity != owner)
                    .filter(entity -> owner == null || (!isAlly(owner, entity) && !isTamed(entity)))

                    .forEach(entity -> {
                        DamageSources.applyDamage(entity, this.getDamage(),
                                GGSpells.CHUNKER_SPELL.get().getDamageSource(this, owner));

                        // Knockback adds 1.2 horizontally along the line from this entity's
                        // position to the victim's, plus 0.3 upward, on top of the victim's
                        // current motion.
                        Vec3 knockbackDirection = entity.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                        double knockbackStrength = 1.2;
                        entity.m_20256_(entity.m_20184_().m_82520_(
                                knockbackDirection.f_82479_ * knockbackStrength,
                                0.3,
                                knockbackDirection.f_82481_ * knockbackStrength
                        ));
                        entity.f_19812_ = true;
                    });
        }

        if (!this.m_9236_().f_46443_) {
            spawnTrailParticles();
            // The rumble sound plays when f_19797_ is 1 and again at every multiple of 60.
            if (this.f_19797_ == 1 || this.f_19797_ % 60 == 0) {
                this.m_5496_(MMSounds.EFFECT_GEOMANCY_RUMBLE_LOOP.get(), 2.0F, 1);
            }
        }

        if (!this.m_9236_().f_46443_ && this.f_19797_ % 5 == 0) {
            // A light shake every fifth counter step; the expiry shake below uses larger values.
            GSLScreenShakeEntity.createScreenShake(this.m_9236_(), this.m_20182_(), 10.0f, 0.008f, 4, 0,2, true);
        }

        // The break sound call sits outside the side check, while the particle blast, stronger
        // shake and falling blocks happen only when f_46443_ is false; m_146870_ runs either way.
        if (age >= maxAge) {
            this.m_5496_(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 4, 1);
            if (!this.m_9236_().f_46443_) {
                spawnDiscardBlast();
                GSLScreenShakeEntity.createScreenShake(this.m_9236_(), this.m_20182_(), 10.0f, 0.025f, 10, 0, 5, false);
                spawnFallingBlockBlast();
            }
            this.m_146870_();
        }
    }

    /**
     * Cases in order: a stuck entity within 2 of the ground gets an upward boost, otherwise within
     * 0.5 of the ground vertical speed is damped, otherwise gravity applies.
     */
    private double applyCustomGravityWithAntiStuck(double currentY) {
        boolean isStuck = checkIfStuck();
        double distanceToGround = getDistanceToGround();

        if (isStuck && distanceToGround <= 2.0) {
            // The boost grows with the counter: stuckCounter 6 and currentY 0 give 0.15 + 0.12 =
            // 0.27, while counter 15 gives 0.45, which the cap cuts to 0.4.
            double upwardBoost = 0.15 + (stuckCounter * 0.02);
            return Math.min(currentY + upwardBoost, 0.4);
        }

        if (distanceToGround <= 0.5) {
            // Near the ground, speeds beyond ±0.1 are set to exactly ±0.05 (e.g. −0.5 becomes
            // −0.05) and smaller ones shrink by 10% per call, keeping the entity settled.
            if (currentY < -0.1) {
                return Math.max(currentY * 0.8, -0.05);
            } else if (currentY > 0.1) {
                return Math.min(currentY * 0.8, 0.05);
            } else {
                return currentY * 0.9;
            }
        }

        double gravity = -0.08;
        double terminalVelocity = -2.0;

        // Free fall adds −0.08 per call down to −2.0; from rest the limit is reached after 25
        // calls.
        double newY = currentY + gravity;
        return Math.max(newY, terminalVelocity);
    }

    private boolean checkIfStuck() {
        // Between measurements the cached answer is stuckCounter > 0, a looser test than the > 3
        // used after a fresh measurement.
        if (f_19797_ - lastStuckCheck < 2) {
            return stuckCounter > 0;
        }

        lastStuckCheck = f_19797_;
        Vec3 currentPos = this.m_20182_();
        // Only X and Z are compared, so falling or climbing does not count as progress.
        double horizontalMovement = Math.sqrt(
                Math.pow(currentPos.f_82479_ - lastPosition.f_82479_, 2) +
                        Math.pow(currentPos.f_82481_ - lastPosition.f_82481_, 2)
        );

        double expectedMovement = 0.35;

        // Against a wall each slow measurement adds 3, so the counter goes 3 then 6 and reports
        // stuck on the second; with nothing ahead it takes four slow measurements to pass 3.
        if (horizontalMovement < expectedMovement) {
            stuckCounter++;
            if (hasBlockInFront()) {
                stuckCounter += 2;
            }
        } else {
            stuckCounter = Math.max(0, stuckCounter - 2);
        }

        lastPosition = currentPos;
        // With the cap of 15, six good measurements bring the counter back to 3, where a fresh
        // measurement no longer reports stuck.
        stuckCounter = Math.min(stuckCounter, 15);
        return stuckCounter > 3;
    }

    private boolean hasBlockInFront() {
        Vec3 lookDirection = this.m_20154_();
        // Probes one block ahead along the look vector from the entity's position, with no height
        // offset.
        Vec3 checkPos = this.m_20182_().m_82549_(lookDirection.m_82490_(1.0));
        BlockPos blockPos = BlockPos.m_274446_(checkPos);
        BlockState blockState = this.m_9236_().m_8055_(blockPos);

        // A position counts only when m_60795_ is false and m_60804_ holds there.
        return !blockState.m_60795_() && (blockState.m_60804_(this.m_9236_(), blockPos));
    }

    private double getDistanceToGround() {
        BlockPos entityPos = this.m_20183_();
        Level level = this.m_9236_();

        // Checks the positions m_6625_ gives for offsets 0 to 3 from the entity's block position
        // and stops at the first that passes the same test as hasBlockInFront.
        for (int y = 0; y <= 3; y++) {
            BlockPos checkPos = entityPos.m_6625_(y);
            BlockState blockState = level.m_8055_(checkPos);

            if (!blockState.m_60795_() && blockState.m_60804_(level, checkPos)) {
                double blockTop = checkPos.m_123342_() + 1.0;
                double entityBottom = this.m_20186_();
                // Gap from the entity's height to the top of that block, floored at 0; e.g. an
                // entity at y 64.3 above a qualifying block at 63 gives 0.3.
                return Math.max(0.0, entityBottom - blockTop);
            }
        }

        // 4.0 stands for nothing found in the scanned range; it exceeds both the 2.0 and 0.5
        // thresholds, so gravity applies.
        return 4.0;
    }

    private void spawnTrailParticles() {
        AABB boundingBox = this.m_20191_();
        Vec3 velocity = this.m_20184_();

        double x, y, z, xVel, yVel, zVel;

        // 5 to 7 block particles spread over the box's X and Z extent at 30% of its height,
        // drifting backward at half the entity's horizontal speed with up to ±0.1 jitter.
        int dirtParticleCount = 5 + this.f_19796_.m_188503_(3);
        for (int i = 0; i < dirtParticleCount; ++i) {
            x = boundingBox.f_82288_ + (boundingBox.f_82291_ - boundingBox.f_82288_) * this.f_19796_.m_188500_();
            y = boundingBox.f_82289_ + (boundingBox.f_82292_ - boundingBox.f_82289_) * 0.3;
            z = boundingBox.f_82290_ + (boundingBox.f_82293_ - boundingBox.f_82290_) * this.f_19796_.m_188500_();

            xVel = (-velocity.f_82479_ * 0.5) + (this.f_19796_.m_188500_() - 0.5) * 0.2;
            yVel = this.f_19796_.m_188500_() * 0.1 + 0.02;
            zVel = (-velocity.f_82481_ * 0.5) + (this.f_19796_.m_188500_() - 0.5) * 0.2;

            MagicManager.spawnParticles(this.m_9236_(),
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                    x, y, z,
                    1, xVel, yVel, zVel, 0.0, false);
        }

        // 2 to 3 particles placed behind the entity at 1 to 2 times its velocity, scattered ±0.75
        // sideways, rising slowly.
        int dustCount = 2 + this.f_19796_.m_188503_(2);
        for (int i = 0; i < dustCount; ++i) {
            x = this.m_20185_() - velocity.f_82479_ * (1.0 + this.f_19796_.m_188500_()) + (this.f_19796_.m_188500_() - 0.5) * 1.5;
            y = boundingBox.f_82289_ + 0.1 + this.f_19796_.m_188500_() * 0.5;
            z = this.m_20189_() - velocity.f_82481_ * (1.0 + this.f_19796_.m_188500_()) + (this.f_19796_.m_188500_() - 0.5) * 1.5;

            xVel = (this.f_19796_.m_188500_() - 0.5) * 0.03;
            yVel = this.f_19796_.m_188500_() * 0.02 + 0.01;
            zVel = (this.f_19796_.m_188500_() - 0.5) * 0.03;

            MagicManager.spawnParticles(this.m_9236_(), ParticleTypes.f_123759_,
                    x, y, z,
                    1, xVel, yVel, zVel, 0.0, false);
        }

        // On even f_19797_ values, 3 to 4 extra block particles start just below the box bottom.
        if (this.f_19797_ % 2 == 0) {
            int impactCount = 3 + this.f_19796_.m_188503_(2);
            for (int i = 0; i < impactCount; ++i) {
                BlockParticleOption blockParticle = new BlockParticleOption(
                        ParticleTypes.f_123794_,
                        Blocks.f_50129_.m_49966_()
                );

                x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * (boundingBox.f_82291_ - boundingBox.f_82288_);
                y = boundingBox.f_82289_ - 0.1;
                z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * (boundingBox.f_82293_ - boundingBox.f_82290_);

                xVel = (this.f_19796_.m_188500_() - 0.5) * 0.15;
                yVel = this.f_19796_.m_188500_() * 0.08 + 0.02;
                zVel = (this.f_19796_.m_188500_() - 0.5) * 0.15;

                MagicManager.spawnParticles(this.m_9236_(), blockParticle,
                        x, y, z,
                        1, xVel, yVel, zVel, 0.0, false);
            }
        }

        // On the same even values, 3 to 4 more at 40% height, each picking one of two block states
        // by coin flip and drifting back at 30% of the entity's speed.
        if (this.f_19797_ % 2 == 0) {
            int stoneCount = 3 + this.f_19796_.m_188503_(2);
            for (int i = 0; i < stoneCount; ++i) {
                x = boundingBox.f_82288_ + (boundingBox.f_82291_ - boundingBox.f_82288_) * this.f_19796_.m_188500_();
                y = boundingBox.f_82289_ + (boundingBox.f_82292_ - boundingBox.f_82289_) * 0.4;
                z = boundingBox.f_82290_ + (boundingBox.f_82293_ - boundingBox.f_82290_) * this.f_19796_.m_188500_();
                xVel = (-velocity.f_82479_ * 0.3) + (this.f_19796_.m_188500_() - 0.5) * 0.1;
                yVel = this.f_19796_.m_188500_() * 0.06 + 0.01;
                zVel = (-velocity.f_82481_ * 0.3) + (this.f_19796_.m_188500_() - 0.5) * 0.1;

                BlockState stoneBlock = this.f_19796_.m_188499_() ? Blocks.f_50652_.m_49966_() : Blocks.f_49994_.m_49966_();

                MagicManager.spawnParticles(this.m_9236_(),
                        new BlockParticleOption(ParticleTypes.f_123794_, stoneBlock),
                        x, y, z,
                        1, xVel, yVel, zVel, 0.0, false);
            }
        }
    }

    private void spawnDiscardBlast() {
        double x, y, z, xVel, yVel, zVel;

        // 30 particles in a 10 by 10 square centred on the entity and up to 5 above it; each
        // horizontal offset is (r − 0.5) x 5 x 2, i.e. within ±5.
        float blastRadius = 5.0f;

        for (int i = 0; i < 30; ++i) {
            x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * blastRadius * 2.0;
            y = this.m_20186_() + this.f_19796_.m_188500_() * blastRadius;
            z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * blastRadius * 2.0;

            xVel = (this.f_19796_.m_188500_() - 0.5) * 0.5;
            yVel = this.f_19796_.m_188500_() * 0.4 + 0.1;
            zVel = (this.f_19796_.m_188500_() - 0.5) * 0.5;

            MagicManager.spawnParticles(this.m_9236_(),
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                    x, y, z,
                    1, xVel, yVel, zVel, 0.0, false);
        }
    }

    private void spawnFallingBlockBlast() {
        AABB boundingBox = this.m_20191_();
        Vec3 center = boundingBox.m_82399_();

        int fallingBlockCount = 10; // moderate size

        // Each of the ten blocks gets horizontal velocity within ±0.6 and upward velocity from 0.3
        // to 1.3, and all start at the box centre.
        for (int i = 0; i < fallingBlockCount; ++i) {
            // Slightly random horizontal direction
            double xVel = (this.f_19796_.m_188500_() - 0.5) * 1.2;
            // Upward velocity
            double yVel = this.f_19796_.m_188500_() + 0.3;
            double zVel = (this.f_19796_.m_188500_() - 0.5) * 1.2;

            // Lifetime of the falling block
            int duration = 80 + this.f_19796_.m_188503_(41); // 80–120 ticks

            EntityFallingBlock fallingBlock = new EntityFallingBlock(
                    EntityHandler.FALLING_BLOCK.get(),
                    this.m_9236_(),
                    duration,
                    Blocks.f_50493_.m_49966_()
            );

            fallingBlock.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
            fallingBlock.m_20334_(xVel, yVel, zVel);
            this.m_9236_().m_7967_(fallingBlock);
        }
    }


    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        // Removes the entity through the same m_146870_ call as expiry, but without the break
        // sound, blasts or falling blocks.
        this.m_146870_();
    }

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
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        return false;
    }

    /**
     * An owner whose m_5647_ is null has no allies; otherwise the two teams are compared with
     * m_83536_.
     */
    private boolean isAlly(LivingEntity owner, LivingEntity target) {
        // Same team check
        return owner.m_5647_() != null && owner.m_5647_().m_83536_(target.m_5647_());
    }

    private boolean isTamed(LivingEntity target) {
        // Tamed creature check
        if (target instanceof TamableAnimal tamableAnimal) {
            return tamableAnimal.m_21824_();
        }
        return false;
    }

    // GECKO ANIMATION STUFF
    private final RawAnimation IDLE_ROLL_ANIMATION = RawAnimation.begin().thenLoop("idle_roll");
    /**
     * One controller with transition length 0 whose predicate always sets the looping idle_roll
     * animation and returns CONTINUE.
     */
    private final AnimationController<ChunkerEntity> controller = new AnimationController<>(
            this,
            "boulder_roll_controller",
            0,
            this::animationPredicate
    );

    private PlayState animationPredicate(AnimationState<ChunkerEntity> event) {
        event.getController().setAnimation(IDLE_ROLL_ANIMATION);
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
