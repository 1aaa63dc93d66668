/*
 * Summons a pillar entity that falls under its own gravity but never slides sideways, lives for a
 * set number of updates, and uses its update method m_8119_ to damage nearby living entities and
 * relay weaker shockwaves through entities it can resonate with. Age, stage, damage, radius and
 * glow are kept in synced data. Shockwave timers, the erode amplifier and the summoner UUID are
 * plain fields that only go through the save tag. Each update advances age, derives stage and
 * brightness from it, moves the pillar, then fires its own shockwave and three staggered resonance
 * shockwaves on fixed 40-update cycles. Entities implementing IResonanceEntity can change damage,
 * colour and side effects through callbacks, and the GeckoLib controller chooses rise, idle or die
 * animations from age alone.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.api.util.GGGeneralUtil;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGItems;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.util.GGTags;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;
import com.ralberex.spelllib.util.GSLCurioUtils;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.Comparator;
import java.util.List;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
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

public class ResonatePillarEntity extends Entity implements GeoEntity, AntiMagicSusceptible {
    /**
     * GeckoLib animation cache for this instance, returned by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    //data accessors
    private static final EntityDataAccessor<Float> DATA_DAMAGE =
            SynchedEntityData.m_135353_(ResonatePillarEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Age lives in synced data so the animation predicate and the brightness logic read the same
     * count on both sides; each m_8119_ call adds one.
     */
    private static final EntityDataAccessor<Integer> DATA_AGE =
            SynchedEntityData.m_135353_(ResonatePillarEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE =
            SynchedEntityData.m_135353_(ResonatePillarEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Stage is rewritten from age on every update, so a value set here or loaded from the tag
     * lasts only until the next m_8119_ call.
     */
    private static final EntityDataAccessor<Integer> DATA_STAGE =
            SynchedEntityData.m_135353_(ResonatePillarEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_SHOCKWAVE_RADIUS =
            SynchedEntityData.m_135353_(ResonatePillarEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Glow level that is eased toward a per-stage target on every update; see
     * updateEmissiveBrightness.
     */
    private static final EntityDataAccessor<Float> DATA_EMISSIVE_BRIGHTNESS =
            SynchedEntityData.m_135353_(ResonatePillarEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Only the UUID is saved; cachedSummoner is rebuilt from it by getSummoner after loading, and
     * only on a ServerLevel.
     */
    private UUID summonerUUID;
    private LivingEntity cachedSummoner;
    /**
     * The own shockwave fires when age minus this value reaches 40, so starting from 0 the first
     * one lands at age 40, then at 80, 120 and so on.
     */
    private int lastShockwaveAge = 0;
    /**
     * Negative starts stagger the three resonance waves: age minus -30 reaches 40 at age 10, minus
     * -20 at age 20 and minus -10 at age 30. Stage 1, 2 and 3 waves therefore fire at 10, 20 and
     * 30 and every 40 after, between the own waves at 40, 80 and onward.
     */
    private int lastStage1ShockwaveAge = -30;
    private int lastStage2ShockwaveAge = -20;
    private int lastStage3ShockwaveAge = -10;
    /**
     * Age at which the delayed second blastwave particle should appear; -1 means none is pending.
     */
    private int secondBlastwaveAge = -1;
    /**
     * Plain field, not synced, so only the side that set or loaded it knows the value; it is read
     * only in the server-side shockwave code.
     */
    private int erodeAmplifier = 0;
	private float targetEmissiveBrightness = 0.0f;

    /**
     * A stage's numeric value doubles as its resonance rank: stage N targets the N-th nearest
     * resonating entity and scales radius and damage down by N steps.
     */
    public enum Stage {
        STAGE_0(0),
        STAGE_1(1),
        STAGE_2(2),
        STAGE_3(3);

        public final int value;

        Stage(int value) {
            this.value = value;
        }

        /**
         * Linear search over the four constants; a value without a match, such as 7 or -1 from a
         * save tag, falls back to STAGE_0 instead of throwing.
         */
        public static Stage fromValue(int value) {
            for (Stage stage : values()) {
                if (stage.value == value) {
                    return stage;
                }
            }
            return STAGE_0;
        }
    }

    public ResonatePillarEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Uses the registered RESONATE_PILLAR type and records the summoner; a null summoner leaves
     * the UUID unset.
     */
    public ResonatePillarEntity(Level level, LivingEntity summoner) {
        this(GGEntities.RESONATE_PILLAR.get(), level);
        setSummoner(summoner);
    }

    @Override
    protected void m_8097_() {
        // Starting values are damage 8, age 0, max age 600 updates, stage 0, shockwave radius 6
        // and no glow. A radius of 6 is also the reference size that the particle methods scale
        // against.
        this.f_19804_.m_135372_(DATA_DAMAGE, 8f);
        this.f_19804_.m_135372_(DATA_AGE, 0);
        this.f_19804_.m_135372_(DATA_MAX_AGE, 600);
        this.f_19804_.m_135372_(DATA_STAGE, 0);
        this.f_19804_.m_135372_(DATA_SHOCKWAVE_RADIUS, 6f);
        this.f_19804_.m_135372_(DATA_EMISSIVE_BRIGHTNESS, 0.0f);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Writes every synced value plus the plain timers, so a reloaded pillar resumes its
        // shockwave rhythm instead of restarting it; the summoner is written only when known.
        tag.m_128350_("Damage", getDamage());
        tag.m_128405_("Age", getAge());
        tag.m_128405_("MaxAge", getMaxAge());
        tag.m_128405_("Stage", getStageValue());
        tag.m_128350_("ShockwaveRadius", getShockwaveRadius());
        tag.m_128405_("LastShockwaveAge", lastShockwaveAge);
        tag.m_128405_("LastStage1ShockwaveAge", lastStage1ShockwaveAge);
        tag.m_128405_("LastStage2ShockwaveAge", lastStage2ShockwaveAge);
        tag.m_128405_("LastStage3ShockwaveAge", lastStage3ShockwaveAge);
        tag.m_128405_("SecondBlastwaveAge", secondBlastwaveAge);
        tag.m_128350_("EmissiveBrightness", getEmissiveBrightness());
        tag.m_128405_("ErodeAmplifier", getErodeAmplifier()); // Save erode amplifier
        if (summonerUUID != null) {
            tag.m_128362_("Summoner", summonerUUID);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Every key is optional, and an absent key keeps the value from m_8097_ or the field
        // initialiser, so partial tags still load.
        if (tag.m_128441_("Age")) setAge(tag.m_128451_("Age"));
        if (tag.m_128441_("MaxAge")) setMaxAge(tag.m_128451_("MaxAge"));
        if (tag.m_128441_("Damage")) setDamage(tag.m_128457_("Damage"));
        // Stage is restored here, but m_8119_ recomputes it from age on the next update.
        if (tag.m_128441_("Stage")) setStage(Stage.fromValue(tag.m_128451_("Stage")));
        if (tag.m_128441_("ShockwaveRadius")) setShockwaveRadius(tag.m_128457_("ShockwaveRadius"));
        if (tag.m_128441_("LastShockwaveAge")) lastShockwaveAge = tag.m_128451_("LastShockwaveAge");
        if (tag.m_128441_("LastStage1ShockwaveAge")) lastStage1ShockwaveAge = tag.m_128451_("LastStage1ShockwaveAge");
        if (tag.m_128441_("LastStage2ShockwaveAge")) lastStage2ShockwaveAge = tag.m_128451_("LastStage2ShockwaveAge");
        if (tag.m_128441_("LastStage3ShockwaveAge")) lastStage3ShockwaveAge = tag.m_128451_("LastStage3ShockwaveAge");
        if (tag.m_128441_("SecondBlastwaveAge")) secondBlastwaveAge = tag.m_128451_("SecondBlastwaveAge");
        if (tag.m_128441_("EmissiveBrightness")) setEmissiveBrightness(tag.m_128457_("EmissiveBrightness"));
        // Goes through the setter, so a negative stored value is clamped to 0.
        if (tag.m_128441_("ErodeAmplifier")) setErodeAmplifier(tag.m_128451_("ErodeAmplifier")); // Load erode amplifier
        if (tag.m_128403_("Summoner")) summonerUUID = tag.m_128342_("Summoner");
    }

    // getters and setters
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

    public Stage getStage() {
        return Stage.fromValue(this.f_19804_.m_135370_(DATA_STAGE));
    }

    public int getStageValue() {
        return this.f_19804_.m_135370_(DATA_STAGE);
    }

    public void setStage(Stage stage) {
        this.f_19804_.m_135381_(DATA_STAGE, stage.value);
    }

    public float getShockwaveRadius() {
        return this.f_19804_.m_135370_(DATA_SHOCKWAVE_RADIUS);
    }

    public void setShockwaveRadius(float radius) {
        this.f_19804_.m_135381_(DATA_SHOCKWAVE_RADIUS, radius);
    }

    public int getErodeAmplifier() {
        return erodeAmplifier;
    }

    public void setErodeAmplifier(int amplifier) {
        // 0 means no Erode effect; a value n above 0 applies Erode at amplifier n - 1, so 1 gives
        // the base level and 3 gives amplifier 2.
        this.erodeAmplifier = Math.max(0, amplifier); // Ensure non-negative value
    }

    public float getEmissiveBrightness() {
        return this.f_19804_.m_135370_(DATA_EMISSIVE_BRIGHTNESS);
    }

    public void setEmissiveBrightness(float brightness) {
        this.f_19804_.m_135381_(DATA_EMISSIVE_BRIGHTNESS, brightness);
    }

    public void setSummoner(@Nullable LivingEntity owner) {
        // A null owner is ignored and leaves any earlier summoner in place.
        if (owner != null) {
            this.summonerUUID = owner.m_20148_();
            this.cachedSummoner = owner;
        }
    }

    @Nullable
    public LivingEntity getSummoner() {
        // The cached entity is reused only while m_6084_ holds for it; otherwise it is looked up
        // again by UUID.
        if (cachedSummoner != null && cachedSummoner.m_6084_()) {
            return cachedSummoner;
        }
        // The UUID lookup runs only on a ServerLevel. Anywhere else a missing or failing cache
        // gives null, so client-side code sees no summoner after a reload.
        if (summonerUUID != null && m_9236_() instanceof ServerLevel serverLevel) {
            // A failed lookup gives null, never a summoner that is gone.
            cachedSummoner = null;
            Entity entity = serverLevel.m_8791_(summonerUUID);
            if (entity instanceof LivingEntity livingEntity) {
                cachedSummoner = livingEntity;
            }
            return cachedSummoner;
        }
        return null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Age is bumped first, so every check below sees the new value; the first update works
        // with age 1.
        int currentAge = getAge();
        this.setAge(currentAge + 1);
        int age = getAge();
        int maxAge = getMaxAge();
        // Stage cycles every 10 updates through 0, 1, 2 and 3 and repeats every 40: age 25 gives 2
        // (STAGE_2), and age 47 gives 4 % 4 = 0 (STAGE_0).
        int stageProgression = (age / 10) % 4;
        this.setStage(Stage.fromValue(stageProgression));
		updateEmissiveBrightness();

        Vec3 currentMotion = this.m_20184_();
        // Vertical speed comes from applyArtificialGravity, and the pillar then moves by the
        // resulting motion.
        double newY = applyArtificialGravity(currentMotion.f_82480_);
        this.m_20334_(currentMotion.f_82479_, newY, currentMotion.f_82481_);
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 motion = this.m_20184_();
        // Horizontal motion is cleared after the move, so any sideways push is dropped before the
        // next update.
        this.m_20334_(0, motion.f_82480_, 0);
        // Snaps to the block centre on the first update and every 60 after, only while m_20096_
        // holds.
        if (age == 1 || age % 60 == 0) {
            if (this.m_20096_()) {
                alignToBlockCenter();
            }
        }

        // Cascade particles run only where f_46443_ is set, keyed to the current synced age.
        if (m_9236_().f_46443_) {
            ResonatePillarParticleManager.playWaterfallCascade(this.m_9236_(), this.m_20182_(), this.getAge(), 1.7);
        }

        // Checked on both sides, but performOwnShockwave returns at once when f_46443_ is set. The
        // echo blastwave is queued two updates later, so a wave at age 40 schedules one for age
        // 42.
        if (age - lastShockwaveAge >= 40) {
            performOwnShockwave();
            lastShockwaveAge = age;
            secondBlastwaveAge = age + 2;
        }

        // Server-only echo of the own wave's blastwave particle, with the same colour and radius;
        // resetting to -1 keeps it from repeating.
        if (!m_9236_().f_46443_ && secondBlastwaveAge != -1 && age >= secondBlastwaveAge) {
            MagicManager.spawnParticles(m_9236_(), new BlastwaveParticleOptions(GGGeneralUtil.hexToVector3f(0x75CB4F), getShockwaveRadius()),
                    this.m_20185_(), this.m_20186_() + 0.165f, this.m_20189_(), 1, 0, 0, 0, 0, false);
            secondBlastwaveAge = -1;
        }

        // Each stage keeps its own timer, and with the starting offsets the three fire on separate
        // updates.
        if (age - lastStage1ShockwaveAge >= 40) {
            performResonanceShockwave(Stage.STAGE_1);
            lastStage1ShockwaveAge = age;
        }

        if (age - lastStage2ShockwaveAge >= 40) {
            performResonanceShockwave(Stage.STAGE_2);
            lastStage2ShockwaveAge = age;
        }

        if (age - lastStage3ShockwaveAge >= 40) {
            performResonanceShockwave(Stage.STAGE_3);
            lastStage3ShockwaveAge = age;
        }

        // At expiry the break sound plays, the server adds a screen shake twice the shockwave
        // radius wide, and m_146870_ ends the entity. The die animation has been playing since
        // maxAge - 10.
        if (age >= maxAge) {
            this.m_5496_(MMSounds.EFFECT_GEOMANCY_BREAK_LARGE_1.get(), 4.0f, 1.0f);
            if (!m_9236_().f_46443_) {
                GSLScreenShakeEntity.createScreenShake(m_9236_(), this.m_20182_(), getShockwaveRadius() * 2, 0.025f, 10, 0, 5, true);
            }
            this.m_146870_();
        }
    }

    /**
     * On the ground, vertical speed shrinks by 20% but is held at or above -0.05, so -1 becomes
     * -0.05 and 0.5 becomes 0.4. In the air it gains -0.1 per update down to a cap of -1.5, so
     * -1.45 becomes -1.5, not -1.55.
     */
    private double applyArtificialGravity(double currentY) {
        if (this.m_20096_()) {
            return Math.max(currentY * 0.8, -0.05);
        }
        double gravity = -0.1;
        double terminalVelocity = -1.5;
        double newY = currentY + gravity;
        return Math.max(newY, terminalVelocity);
    }

    private void alignToBlockCenter() {
        if (!this.m_20096_()) {
            return;
        }
        Vec3 currentPos = this.m_20182_();
        BlockPos groundBlock = this.m_20183_().m_7495_();
        BlockState groundState = m_9236_().m_8055_(groundBlock);
        // Air, or a block failing m_60804_, leaves the position untouched, so centring happens
        // only over other ground blocks.
        if (groundState.m_60795_() || !groundState.m_60804_(m_9236_(), groundBlock)) {
            return;
        }
        double centerX = groundBlock.m_123341_() + 0.5;
        double centerZ = groundBlock.m_123343_() + 0.5;
        double currentY = currentPos.f_82480_;
        double distanceFromCenter = Math.sqrt(
                Math.pow(currentPos.f_82479_ - centerX, 2) +
                        Math.pow(currentPos.f_82481_ - centerZ, 2)
        );
        // Moves only when more than 0.1 off centre horizontally. At x 10.3, z 5.5 over block 10, 5
        // the centre is 10.5, 5.5 and the distance is 0.2, so the pillar snaps; height is kept and
        // sideways motion is cleared.
        if (distanceFromCenter > 0.1) {
            this.m_6021_(centerX, currentY, centerZ);
            Vec3 motion = this.m_20184_();
            this.m_20334_(0, motion.f_82480_, 0);
        }
    }

    private void performOwnShockwave() {
        if (m_9236_().f_46443_) return;
        // The summoner may be null, and then the ally and tamed checks are skipped and every other
        // living entity in range is hit.
        LivingEntity owner = getSummoner();
        float radius = getShockwaveRadius();
        // The box spans the radius sideways and runs from 1 below to 2 above the pillar; the
        // m_20270_ distance filter below trims its corners.
        AABB shockwaveArea = new AABB(
                this.m_20185_() - radius, this.m_20186_() - 1, this.m_20189_() - radius,
                this.m_20185_() + radius, this.m_20186_() + 2, this.m_20189_() + radius
        );
        m_9236_().m_45976_(LivingEntity.class, shockwaveArea)
                .stream()
                .filter(entity -> entity.m_6084_() && entity.m_19879_() != this.m_19879_())
                .filter(entity -> entity != owner) // Exclude the owner
                .filter(entity -> entity.m_20270_(this) <= radius)
                .filter(entity -> owner == null ||
                        (!GGGeneralUtil.isAlly(owner, entity) && !GGGeneralUtil.isTamed(entity)))
                .forEach(entity -> {
                    entity.f_19802_ = 0;
                    // Damage is the full synced value, and the damage source comes from the spell
                    // with this pillar and the possibly null summoner.
                    DamageSources.applyDamage(entity, getDamage(),
                            GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH.get().getDamageSource(this, owner));

                    // Apply Erode effect with the configured amplifier
                    if (getErodeAmplifier() > 0) {
                        entity.m_7292_(new MobEffectInstance(GGEffects.ERODE_EFFECT.get(), 60, getErodeAmplifier() - 1, false, false, true));
                    }
                });
        // Sound, shake, blastwave and ground particles play on every own wave, even when nothing
        // was hit.
        this.m_5496_(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_2.get(), 2.5f, 0.8f);
        GSLScreenShakeEntity.createScreenShake(m_9236_(), this.m_20182_(), radius * 2, 0.010f, 8, 0, 4, true);
        MagicManager.spawnParticles(m_9236_(), new BlastwaveParticleOptions(GGGeneralUtil.hexToVector3f(0x75CB4F), getShockwaveRadius()),
                this.m_20185_(), this.m_20186_() + 0.165f, this.m_20189_(), 1, 0, 0, 0, 0, false);
        createBaseShockwaveParticles();
    }

    private void performResonanceShockwave(Stage forceStage) {
        if (m_9236_().f_46443_) return;
        // Stage N picks the N-th nearest resonating entity: stage 1 uses index 0, stage 2 index 1
        // and stage 3 index 2.
        int targetIndex = forceStage.value - 1;
        float baseRadius = getShockwaveRadius();
        float searchRadius = baseRadius * 2.0f;
        // The search covers twice the shockwave radius sideways and 20 up and down, with no
        // spherical cut, and sorts candidates nearest first by m_20270_.
        List<Entity> resonanceEntities = m_9236_().m_45976_(Entity.class,
                        new AABB(this.m_20185_() - searchRadius, this.m_20186_() - 20, this.m_20189_() - searchRadius,
                                this.m_20185_() + searchRadius, this.m_20186_() + 20, this.m_20189_() + searchRadius))
                .stream()
				.filter(entity -> entity.m_19879_() != this.m_19879_()) // not yourself
                .filter(this::canResonateWith)
                .sorted(Comparator.comparingDouble(entity -> entity.m_20270_(this)))
                .toList();

        // With fewer resonating entities than the stage needs, that stage does nothing this cycle;
        // with only two sources, for example, stage 3 never fires.
        if (resonanceEntities.size() <= targetIndex) return;
        Entity resonanceEntity = resonanceEntities.get(targetIndex);
        Vec3 resonancePosition = resonanceEntity.m_20182_();
        LivingEntity owner = getSummoner();
        // Radius shrinks 15% and damage 10% per stage. With radius 6 and damage 8, stage 1 gives
        // 5.1 and 7.2, stage 2 gives 4.2 and 6.4, and stage 3 gives 3.3 and 5.6, before the
        // source's own multiplier.
        float radiusReduction = 1.0f - (forceStage.value * 0.15f);
        float resonanceRadius = baseRadius * radiusReduction;
        float stageMultiplier = 1.0f - (forceStage.value * 0.1f);
        float entityMultiplier = getEntityResonanceMultiplier(resonanceEntity);
        float baseDamage = getDamage();
		float finalDamage = baseDamage * stageMultiplier * entityMultiplier;

        // Implementers get the activation callback before any damage is dealt, with both the
        // unscaled and the final damage, and also get an extra particle ring.
        if (resonanceEntity instanceof IResonanceEntity resonanceImpl) {
            resonanceImpl.onResonanceActivated(this, forceStage, resonanceRadius, baseDamage, finalDamage, owner);
            createSpecialResonanceEffects(resonancePosition, forceStage);
        }

        // resonance impact
        AABB shockwaveArea = new AABB(
                resonancePosition.f_82479_ - resonanceRadius, resonancePosition.f_82480_ - 1, resonancePosition.f_82481_ - resonanceRadius,
                resonancePosition.f_82479_ + resonanceRadius, resonancePosition.f_82480_ + 2, resonancePosition.f_82481_ + resonanceRadius
        );

        // Hits living entities whose position lies within the reduced radius of the source,
        // skipping allies and tamed mobs of a known summoner. Any entity that can itself resonate
        // is also skipped, so sources are never damaged by this wave.
        m_9236_().m_45976_(LivingEntity.class, shockwaveArea)
                .stream()
                .filter(entity -> entity.m_6084_() && entity.m_19879_() != this.m_19879_())
                .filter(entity -> entity.m_20182_().m_82554_(resonancePosition) <= resonanceRadius)
                .filter(entity -> owner == null ||
                        (!GGGeneralUtil.isAlly(owner, entity) && !GGGeneralUtil.isTamed(entity)))
                .filter(entity -> !canResonateWith(entity))
                .forEach(entity -> {
                    // If the summoner passes the filters above, it takes no damage or Erode but is
                    // still passed to the onResonanceShockwave callback.
                    boolean isOwner = entity == owner;
                    if (!isOwner) {
                        entity.f_19802_ = 0;
                        DamageSources.applyDamage(entity, finalDamage,
                                GGSpells.PILLAR_OF_THE_RESOUNDING_EARTH.get().getDamageSource(this, owner));
						// apply Erode effect
                        if (getErodeAmplifier() > 0) {
                            entity.m_7292_(new MobEffectInstance(GGEffects.ERODE_EFFECT.get(), 60, getErodeAmplifier() - 1, false, false, true));
                        }
                    }
					// apply resonance logic
                    if (resonanceEntity instanceof IResonanceEntity resonanceImpl) {
						// Each entity handed to the source's callback comes with its distance from
						// the source and both damage values.
						double distanceFromResonanceSource = entity.m_20182_().m_82554_(resonancePosition);
                        resonanceImpl.onResonanceShockwave(this, forceStage, owner,
								entity, m_9236_(), resonancePosition, resonanceRadius, distanceFromResonanceSource, baseDamage, finalDamage);
                    }
                });

        // Runs whenever a source was found, even if no entity was hit.
        createResonanceEffects(resonancePosition, resonanceEntity, resonanceRadius, forceStage);
    }

    private boolean canResonateWith(Entity entity) {
        // Three ways to resonate, checked in order: the entity type carries the CAN_RESONATE tag,
        // the entity implements IResonanceEntity and accepts this pillar, or it is the summoner
        // wearing RING_OF_THE_RESOUNDING_EARTH. The tag is checked first, so a tagged implementer
        // resonates even if its own canResonateWith would refuse. When no summoner can be
        // resolved, the ring case never applies.
        if (entity.m_6095_().m_204039_(GGTags.CAN_RESONATE)) return true;
        if (entity instanceof IResonanceEntity resonanceEntity) return resonanceEntity.canResonateWith(this);
        if (entity instanceof LivingEntity livingEntity) {
            LivingEntity owner = getSummoner();
            if (owner != null && livingEntity == owner) {
                return GSLCurioUtils.getWearingCurio(livingEntity, GGItems.RING_OF_THE_RESOUNDING_EARTH.get());
            }
        }
        return false;
    }

    private float getEntityResonanceMultiplier(Entity entity) {
        // Entities that do not implement the interface count at full strength, 1.0.
        if (entity instanceof IResonanceEntity resonanceEntity) {
            return resonanceEntity.getResonanceMultiplier();
        }
        return 1.0f;
    }

    private void createSpecialResonanceEffects(Vec3 position, Stage stage) {
        if (!m_9236_().f_46443_) {
            // Server-only ring of eight particles at 45-degree steps, one above the source. Its
            // radius grows by 0.5 per stage, giving 2.5 at stage 1 and 3.5 at stage 3.
            for (int i = 0; i < 8; i++) {
                double angle = (i / 8.0) * 2 * Math.PI;
                double radius = 2.0 + stage.value * 0.5;
                double x = position.f_82479_ + Math.cos(angle) * radius;
                double z = position.f_82481_ + Math.sin(angle) * radius;
                MagicManager.spawnParticles(m_9236_(), ParticleTypes.f_123809_,
                        x, position.f_82480_ + 1, z, 1, 0, 0.1, 0, 0.02, false);
            }
        }
    }

    private void createResonanceEffects(Vec3 position, Entity resonanceEntity, float radius, Stage stage) {
        // The shake is centred on the source but sized by the full base radius, not the reduced
        // one.
        GSLScreenShakeEntity.createScreenShake(m_9236_(), resonanceEntity.m_20182_(), getShockwaveRadius(), 0.007f, 6, 0, 2, true);
        float basePitch = 0.8f;
        // Pitch rises by 0.1 per stage, giving 0.9, 1.0 and 1.1 for stages 1 to 3.
        float stagePitch = basePitch + stage.value * 0.1f;
        m_9236_().m_6263_(null, resonanceEntity.m_20185_(), resonanceEntity.m_20186_(), resonanceEntity.m_20189_(),
                MMSounds.EFFECT_GEOMANCY_HIT_SMALL.get(), SoundSource.AMBIENT, 1.5f, stagePitch);

        // The default colour is the geo school targeting colour; an IResonanceEntity source
        // supplies its own.
        Vector3f particleColor = GGSchools.GEO.get().getTargetingColor();
        if (resonanceEntity instanceof IResonanceEntity resonanceImpl) {
            particleColor = resonanceImpl.getResonanceParticleColor();
        }
        // The blastwave uses the reduced resonance radius, so later stages draw smaller rings.
        MagicManager.spawnParticles(m_9236_(), new BlastwaveParticleOptions(particleColor, radius),
                position.f_82479_, position.f_82480_ + 0.165f, position.f_82481_, 1, 0, 0, 0, 0, false);

        if (!m_9236_().f_46443_) {
            createResonanceShockwaveParticles(position, radius, stage);
        }
    }

    private void createBaseShockwaveParticles() {
        float radius = getShockwaveRadius();
        Vec3 center = this.m_20182_();
        // Counts scale with radius relative to the default 6: radius 6 gives 50 ring, 16 debris
        // and 12 smoke particles, and radius 3 gives 25, 8 and 6.
        float radiusScale = radius / 6.0f;
        int basaltCount = Math.round(50 * radiusScale);
        for (int i = 0; i < basaltCount; i++) {
            double angle = (double) i / basaltCount * 2 * Math.PI;
            // Ring particles sit at evenly spaced angles, each at a random distance between 1 and
            // the radius, and fly outward along their own angle.
            double distance = 1 + f_19796_.m_188500_() * (radius - 1);
            double x = center.f_82479_ + Math.cos(angle) * distance;
            double z = center.f_82481_ + Math.sin(angle) * distance;
            double y = center.f_82480_ + 0.1 + f_19796_.m_188500_() * 0.3;
            double velX = Math.cos(angle) * (0.3 + f_19796_.m_188500_() * 0.4);
            double velY = 0.1 + f_19796_.m_188500_() * 0.3;
            double velZ = Math.sin(angle) * (0.3 + f_19796_.m_188500_() * 0.4);
            MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50137_.m_49966_()),
                    x, y, z, 1, velX, velY, velZ, 0, false);
        }

        int debrisCount = Math.round(16 * radiusScale);
        for (int i = 0; i < debrisCount; i++) {
            // Debris spreads over a square 2 * radius wide around the centre, with small random
            // drift.
            double x = center.f_82479_ + (f_19796_.m_188500_() - 0.5) * radius * 2;
            double z = center.f_82481_ + (f_19796_.m_188500_() - 0.5) * radius * 2;
            double y = center.f_82480_ + f_19796_.m_188500_() * 1.5;
            double velX = (f_19796_.m_188500_() - 0.5) * 0.2;
            double velY = f_19796_.m_188500_() * 0.4;
            double velZ = (f_19796_.m_188500_() - 0.5) * 0.2;
            MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50652_.m_49966_()),
                    x, y, z, 1, velX, velY, velZ, 0, false);
        }

        int smokeCount = Math.round(12 * radiusScale);
        for (int i = 0; i < smokeCount; i++) {
            // Smoke uses half that spread, a square one radius wide.
            double x = center.f_82479_ + (f_19796_.m_188500_() - 0.5) * radius;
            double z = center.f_82481_ + (f_19796_.m_188500_() - 0.5) * radius;
            double y = center.f_82480_ + 0.5 + f_19796_.m_188500_();
            MagicManager.spawnParticles(m_9236_(), ParticleTypes.f_123777_,
                    x, y, z, 1, 0, 0.02, 0, 0.01, false);
        }
    }

    private void createResonanceShockwaveParticles(Vec3 center, float radius, Stage stage) {
        float radiusScale = radius / 6.0f;
        int baseParticleCount = Math.round(20 * radiusScale);
        // Fewer particles appear at each stage, never below 5. At stage 2 with radius 4.2,
        // round(20 * 0.7) = 14 minus 6 gives 8; at stage 3 with radius 3.3, 11 minus 9 gives 2,
        // which is raised to 5.
        int particleCount = Math.max(5, baseParticleCount - stage.value * 3);
        for (int i = 0; i < particleCount; i++) {
            double angle = (double) i / particleCount * 2 * Math.PI;
            double distance = 0.5 + f_19796_.m_188500_() * (radius * 0.8);
            double x = center.f_82479_ + Math.cos(angle) * distance;
            double z = center.f_82481_ + Math.sin(angle) * distance;
            double y = center.f_82480_ + f_19796_.m_188500_() * 0.2;
            double velX = Math.cos(angle) * (0.2 + f_19796_.m_188500_() * 0.2);
            double velY = 0.05 + f_19796_.m_188500_() * 0.2;
            double velZ = Math.sin(angle) * (0.2 + f_19796_.m_188500_() * 0.2);
            MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50137_.m_49966_()),
                    x, y, z, 1, velX, velY, velZ, 0, false);
        }

        // Ground particles never drop below 2. Radius 4.2 at stage 2 gives round(5.6 - 4) = 2;
        // radius 3.3 at stage 3 gives round(4.4 - 6) = -2, which is raised to 2.
        int groundCount = Math.max(2, Math.round(8 * radiusScale - stage.value * 2));
        for (int i = 0; i < groundCount; i++) {
            double x = center.f_82479_ + (f_19796_.m_188500_() - 0.5) * radius;
            double z = center.f_82481_ + (f_19796_.m_188500_() - 0.5) * radius;
            double y = center.f_82480_ - 0.3 + f_19796_.m_188500_() * 0.1;
            MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50069_.m_49966_()),
                    x, y, z, 1, 0, 0.1, 0, 0.02, false);
        }
    }

    public void onAntiMagic(MagicData playerMagicData) {
        // Anti-magic ends the pillar through the same m_146870_ call as normal expiry, but without
        // the break sound or shake.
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
        return false;
    }

    @Override
    public boolean m_6060_() {
        return false;
    }

    @Override
    public boolean m_6063_() {
        return false;
    }

    @Override
    public boolean m_20068_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Every damage call is refused by returning false, whatever the source or amount.
        return false;
    }

	private final RawAnimation IDLE_BLANK_ANIMATION = RawAnimation.begin().thenLoop("idle_blank");
	private final RawAnimation PILLAR_RISE_ANIMATION = RawAnimation.begin().thenPlay("pillar_rise");
	private final RawAnimation PILLAR_DIE_ANIMATION = RawAnimation.begin().thenPlay("pillar_die");
	/**
	 * Created with a transition length of 0, so each choice made by the predicate takes effect
	 * without blending.
	 */
	private final AnimationController<ResonatePillarEntity> controller = new AnimationController<ResonatePillarEntity>(this, "pillar_controller", 0, this::animationPredicate);

	private PlayState animationPredicate(final AnimationState<ResonatePillarEntity> event) {
		// The choice depends only on synced age. With max age 600, rise plays up to age 10, die
		// from 590 on, and idle in between. The rise test comes first, so with a max age of 15,
		// ages 5 to 10 still show the rise.
		int age = this.getAge();
		int maxAge = this.getMaxAge();

		// Check rising phase (first 10 ticks)
		if (age <= 10) {
			event.getController().setAnimation(PILLAR_RISE_ANIMATION);
			return PlayState.CONTINUE;
		}
		// Check dying phase (last 10 ticks)
		else if (age >= maxAge - 10) {
			event.getController().setAnimation(PILLAR_DIE_ANIMATION);
			return PlayState.CONTINUE;
		}

		event.getController().setAnimation(IDLE_BLANK_ANIMATION);
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(final AnimatableManager.ControllerRegistrar controllerRegistrar) {
		controllerRegistrar.add(controller);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}
	private void updateEmissiveBrightness() {
		Stage currentStage = getStage();
		float targetBrightness;
		
		// Targets follow the 40-update stage cycle: 0.8 for stages 0 and 1, then 0.4 and 0.1, so
		// the glow holds, dims in two steps and recovers. This runs on both sides because m_8119_
		// calls it without a side check.
		switch (currentStage) {
			case STAGE_0: targetBrightness = 0.8f; break;
			case STAGE_1: targetBrightness = 0.8f; break;
			case STAGE_2: targetBrightness = 0.4f; break;
			case STAGE_3: targetBrightness = 0.1f; break;
			default: targetBrightness = 0.0f;
		}

		targetEmissiveBrightness = targetBrightness;
		float newBrightness = getNewBrightness(targetBrightness);
		setEmissiveBrightness(newBrightness);
	}

    private float getNewBrightness(float targetBrightness) {
        float currentBrightness = getEmissiveBrightness();
        float lerpSpeed = 0.15f;
        float newBrightness = Mth.m_14179_(lerpSpeed, currentBrightness, targetBrightness);
        // Each call moves part of the way toward the target with fraction 0.15; once within 0.005,
        // the value is set exactly to the target so it settles instead of approaching it without
        // end.
        if (Math.abs(newBrightness - targetBrightness) < 0.005f) {
            newBrightness = targetBrightness;
        }
        return newBrightness;
    }
}
