/*
 * A stationary amethyst cluster, summoned by a living owner, sits on the ground and tries a
 * shockwave every 100 ticks of its age on the server. Each shockwave gives the owner, and entities
 * allied with the owner within a radius, a timed spell-power effect. The cluster removes itself
 * when its age reaches the max age. Age, max age and radius live in synced entity data so client
 * and server agree, while owner UUID, last shockwave age and effect amplifier are plain fields
 * written to and read from the save tag. As a resonance entity it lets a pillar with the same
 * owner add mana to a player owner.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.large_amethyst_cluster;

import com.ralberex.gtbcs_geomancy_plus.api.entity.IResonanceEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.mobs.AntiMagicSusceptible;
import io.redspace.ironsspellbooks.network.SyncManaPacket;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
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

public class LargeAmethystClusterEntity extends Entity implements GeoEntity, AntiMagicSusceptible, IResonanceEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Three values registered against this class's synced data; their defaults are set in m_8097_
     * and each setter below stores into it.
     */
    private static final EntityDataAccessor<Integer> DATA_AGE = SynchedEntityData.m_135353_(LargeAmethystClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_MAX_AGE = SynchedEntityData.m_135353_(LargeAmethystClusterEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> DATA_SHOCKWAVE_RADIUS = SynchedEntityData.m_135353_(LargeAmethystClusterEntity.class, EntityDataSerializers.f_135029_);

    // Summoner reference
    private UUID ownerUUID;
    /**
     * Owner reference that getOwner refreshes from ownerUUID on the server when it is empty or no
     * longer alive; only ownerUUID is saved.
     */
    private LivingEntity cachedOwner;

    // Shockwave tracking - persistent across save/load to prevent spam
    private int lastShockwaveAge = 0;
    /**
     * Minimum age gap between shockwaves. With lastShockwaveAge at 0 the first fires at age 100,
     * then 200, and so on. With the default max age of 1200 the last fires at age 1200, on the
     * tick the entity is removed, for 12 in all.
     */
    private static final int SHOCKWAVE_INTERVAL = 100; // 5 seconds (20 TPS)

    // Effect amplifier tracking
    private int effectAmplifier = 0;

    /**
     * Entity-type constructor that sets no owner, so a cluster made this way gives no buff and
     * cannot resonate until setOwner runs or an Owner UUID is loaded.
     */
    public LargeAmethystClusterEntity(EntityType<? extends Entity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Builds the cluster with the registered type and records the owner's UUID and reference.
     */
    public LargeAmethystClusterEntity(Level level, LivingEntity owner) {
        this(GGEntities.LARGE_AMETHYST_CLUSTER.get(), level);
        this.setOwner(owner);
    }

    /**
     * Defaults: age starts at 0, life is 1200 ticks and the shockwave radius is 8 blocks.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_AGE, 0);
        this.f_19804_.m_135372_(DATA_MAX_AGE, 1200); // 60 seconds
        this.f_19804_.m_135372_(DATA_SHOCKWAVE_RADIUS, 8.0f);
    }

    /**
     * Writes everything needed to resume: the three synced values plus lastShockwaveAge and the
     * amplifier; Owner is written only when a UUID is known.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", this.getAge());
        tag.m_128405_("MaxAge", this.getMaxAge());
        tag.m_128350_("ShockwaveRadius", this.getShockwaveRadius());
        tag.m_128405_("LastShockwaveAge", this.lastShockwaveAge); // Persist to prevent spam on load
        tag.m_128405_("EffectAmplifier", this.getEffectAmplifier());

        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
    }

    /**
     * Each key is read only when present, so a tag missing a key keeps the default from m_8097_ or
     * the field initialiser. If LastShockwaveAge is missing but Age is 500, the gap 500 - 0 is at
     * least 100 and a shockwave fires on the first tick after loading.
     */
    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Age")) {
            this.setAge(tag.m_128451_("Age"));
        }
        if (tag.m_128441_("MaxAge")) {
            this.setMaxAge(tag.m_128451_("MaxAge"));
        }
        if (tag.m_128441_("ShockwaveRadius")) {
            this.setShockwaveRadius(tag.m_128457_("ShockwaveRadius"));
        }
        if (tag.m_128441_("LastShockwaveAge")) {
            this.lastShockwaveAge = tag.m_128451_("LastShockwaveAge");
        }
        if (tag.m_128441_("EffectAmplifier")) {
            this.setEffectAmplifier(tag.m_128451_("EffectAmplifier"));
        }

        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
    }

    // === Data Accessors ===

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

    public float getShockwaveRadius() {
        return this.f_19804_.m_135370_(DATA_SHOCKWAVE_RADIUS);
    }

    public void setShockwaveRadius(float radius) {
        this.f_19804_.m_135381_(DATA_SHOCKWAVE_RADIUS, radius);
    }

    public int getEffectAmplifier() {
        return this.effectAmplifier;
    }

    public void setEffectAmplifier(int amplifier) {
        this.effectAmplifier = amplifier;
    }

    /**
     * A null owner is ignored, leaving any earlier owner in place.
     */
    public void setOwner(@Nullable LivingEntity owner) {
        if (owner != null) {
            this.ownerUUID = owner.m_20148_();
            this.cachedOwner = owner;
        }
    }

    /**
     * Returns the cached owner while it is alive. Otherwise, on the server only, it looks the UUID
     * up in the level and caches the result if it is a living entity. On the client, or with no
     * UUID, a missing or dead cache yields null.
     */
    @Nullable
    public LivingEntity getOwner() {
        if (this.cachedOwner != null && this.cachedOwner.m_6084_()) {
            return this.cachedOwner;
        } else if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel) {
            // A failed lookup gives null, never an owner that is gone.
            this.cachedOwner = null;
            Entity entity = ((ServerLevel) this.m_9236_()).m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity) {
                this.cachedOwner = (LivingEntity) entity;
            }
            return this.cachedOwner;
        }
        return null;
    }

    // === Tick Logic ===

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Increment age
        int age = this.getAge();
        this.setAge(age + 1);
        // The age is read back after the store so the later checks use the incremented value; a
        // fresh entity runs its first tick with age 1.
        age = this.getAge();
        int maxAge = this.getMaxAge();

        // Artificial gravity to keep entity on ground
        Vec3 motion = this.m_20184_();
        // Only vertical motion is recomputed here; the horizontal part is kept for the move below.
        double yMotion = applyArtificialGravity(motion.f_82480_);
        this.m_20334_(motion.f_82479_, yMotion, motion.f_82481_);

        // Move and collide
        this.m_6478_(MoverType.SELF, this.m_20184_());
        // Horizontal motion is cleared after the move, so a horizontal push moves the cluster for
        // a single tick and it does not keep sliding.
        motion = this.m_20184_();
        this.m_20334_(0, motion.f_82480_, 0); // No horizontal drift

        // Block alignment: periodically snap to center of block below while on ground
        if ((age == 1 || age % 60 == 0) && this.m_20096_()) {
            alignToBlockCenter();
        }

        // Client-side particles
        if (this.m_9236_().f_46443_) {
            spawnAmbientParticles();
        }

        // Server-side shockwave logic
        if (!this.m_9236_().f_46443_ && age - this.lastShockwaveAge >= SHOCKWAVE_INTERVAL) {
            performBuffShockwave();
            this.lastShockwaveAge = age;
        }

        // Expiration check
        if (age >= maxAge) {
            this.m_5496_(SoundEvents.f_144050_, 1.0F, 1.0F + this.f_19796_.m_188501_() * 0.2F);
            this.m_146870_();
        }
    }

    // === Movement Methods ===

    /**
     * Applies artificial gravity to keep the entity grounded.
     */
    private double applyArtificialGravity(double currentY) {
        // While grounded, the velocity is scaled by 0.8 but not let below -0.05, so -0.3 becomes
        // -0.05 and 0.2 becomes 0.16. In the air, 0.10 is subtracted per tick, so from rest it
        // reaches -1.5 after 15 ticks and stays there.
        if (this.m_20096_()) {
            // Dampen vertical velocity while grounded
            return Math.max(currentY * 0.8, -0.05);
        } else {
            // Apply gravity (negative acceleration)
            double gravity = -0.10;
            double maxFallSpeed = -1.5;
            double newY = currentY + gravity;
            return Math.max(newY, maxFallSpeed); // Cap falling speed
        }
    }

    /**
     * Snaps the entity to the center of the block below it if on solid ground.
     * Called occasionally to keep entity centered properly.
     */
    private void alignToBlockCenter() {
        // Returns without moving unless the cluster is grounded, the block below is not air and
        // that block passes the solidity check.
        if (!this.m_20096_()) return;

        Vec3 currentPos = this.m_20182_();
        BlockPos groundBlock = this.m_20183_().m_7495_();

        // Only snap if there's solid ground
        BlockState groundState = this.m_9236_().m_8055_(groundBlock);
        if (groundState.m_60795_() || !groundState.m_60804_(this.m_9236_(), groundBlock)) {
            return;
        }

        // Calculate block center
        double centerX = groundBlock.m_123341_() + 0.5;
        double centerZ = groundBlock.m_123343_() + 0.5;
        double currentY = currentPos.f_82480_; // Keep current Y

        // Only adjust if we're actually far from center (prevents jitter)
        double distanceFromCenter = Math.sqrt(
            Math.pow(currentPos.f_82479_ - centerX, 2) +
            Math.pow(currentPos.f_82481_ - centerZ, 2)
        );

        // The cluster moves only when it is more than 0.1 blocks off centre horizontally. At x
        // 10.3, z 5.5 above block (10, 5) the distance is 0.2, so it moves to 10.5, 5.5 and keeps
        // its Y.
        if (distanceFromCenter > 0.1) {
            // Snap to center horizontally
            this.m_6021_(centerX, currentY, centerZ);
            // Zero out any drift
            Vec3 motion = this.m_20184_();
            this.m_20334_(0, motion.f_82480_, 0);
        }
    }

    // === Visual Methods ===

    private void spawnAmbientParticles() {
        // About one call in ten spawns one particle at a random point inside the bounding box,
        // rising at 0.05.
        if (this.f_19796_.m_188501_() < 0.1f) { // 10% chance
            AABB box = this.m_20191_();
            double x = box.f_82288_ + this.f_19796_.m_188500_() * (box.f_82291_ - box.f_82288_);
            double y = box.f_82289_ + this.f_19796_.m_188500_() * (box.f_82292_ - box.f_82289_);
            double z = box.f_82290_ + this.f_19796_.m_188500_() * (box.f_82293_ - box.f_82290_);

            this.m_9236_().m_7106_(
                ParticleTypes.f_123810_,
                x, y, z,
                0, 0.05, 0
            );
        }
    }

    // === Shockwave Logic ===

    private void performBuffShockwave() {
        // Without an owner there is no buff, no blastwave and no sound. The effect lasts 120 ticks
        // against a 100-tick interval, so an ally who stays in range keeps it without gaps. The
        // amplifier is the stored value, 0 by default.
        LivingEntity owner = this.getOwner();
        if (owner == null) return;

        // The search box spans the radius horizontally but only 1 below to 2 above the cluster,
        // and the distance filter trims its corners. With radius 8, an ally 7 blocks away on the
        // same level qualifies, while one 8 blocks off along both axes, about 11.3 away, does not.
        float radius = this.getShockwaveRadius();

        // Custom AABB for positive buffs
        AABB shockwaveArea = new AABB(
            this.m_20185_() - radius, this.m_20186_() - 1, this.m_20189_() - radius,
            this.m_20185_() + radius, this.m_20186_() + 2, this.m_20189_() + radius
        );

        // Find allies (owner + entities allied to the owner) within radius
        this.m_9236_().m_45976_(LivingEntity.class, shockwaveArea)
            .stream()
            .filter(LivingEntity::m_6084_)
            .filter(entity -> entity.m_20270_(this) <= radius)
            .filter(entity ->
                entity == owner ||
                owner.m_7307_(entity)
            )
            .forEach(ally -> {
                // Apply GEO_SPELL_POWER effect (120 ticks = 6 seconds)
                ally.m_7292_(new MobEffectInstance(
                    GGEffects.GEO_SPELL_POWER.get(),
                    120,
                    this.getEffectAmplifier(),
                    false,
                    false,
                    true
                ));
            });

        // Visual effect
        if (!this.m_9236_().f_46443_) {
            // Sends one blastwave particle, sized by the radius and in the resonance colour, just
            // above the cluster's base.
            Vec3 center = this.m_20182_();
            MagicManager.spawnParticles(
                this.m_9236_(),
                new BlastwaveParticleOptions(this.getResonanceParticleColor(), radius),
                center.f_82479_, center.f_82480_ + 0.165f, center.f_82481_,
                1, 0, 0, 0, 0, false
            );
        }

        // Sound effect
        this.m_5496_(SoundEvents.f_144050_, 1.0F, 1.0F + this.f_19796_.m_188501_() * 0.2F);
    }

    // === IResonanceEntity Implementation ===

    @Override
    public float getResonanceMultiplier() {
        return 0.25f;
    }

    @Override
    public void onResonanceShockwave(ResonatePillarEntity pillar, ResonatePillarEntity.Stage stage,
                                    LivingEntity owner, LivingEntity target,
                                    Level world, Vec3 resonancePosition, float resonanceRadius,
                                    double distanceFromSource, float baseDamage, float finalDamage) {

        // Only works on players
        if (!(owner instanceof ServerPlayer serverPlayer)) {
            return;
        }

        // Grants 2% of the player's max mana attribute per call; 1000 max mana gives 20.
        float manaGrowth = 0.02F;

        // Get player's max mana and grow based on that
        double maxMana = serverPlayer.m_21133_(AttributeRegistry.MAX_MANA.get());
        float manaToGrow = (float)maxMana * manaGrowth;

        // Apply mana boost
        MagicData magicData = MagicData.getPlayerMagicData(serverPlayer);
        if (magicData != null) {
            magicData.addMana(manaToGrow);
            // The packet sends the new mana to the player's client so its display matches the
            // server.
            PacketDistributor.sendToPlayer(serverPlayer, new SyncManaPacket(magicData));
        }
    }

    @Override
    public boolean canResonateWith(ResonatePillarEntity pillar) {
        // Owners are compared by UUID, and resonance fails whenever either owner cannot be
        // resolved.
        LivingEntity pillarOwner = pillar.getSummoner();
        LivingEntity thisOwner = this.getOwner();

        if (pillarOwner == null || thisOwner == null) {
            return false;
        }

        // Only resonate with pillars belonging to the same player
        return pillarOwner.m_20148_().equals(thisOwner.m_20148_());
    }

    @Override
    public Vector3f getResonanceParticleColor() {
        // Pastel pink color (RGB: 254, 203, 230 converted to 0-1 range)
        return new Vector3f(0.996f, 0.796f, 0.902f);
    }

    // === AntiMagic Interaction ===

    @Override
    public void onAntiMagic(MagicData playerMagicData) {
        // Anti-magic removes the cluster at once with the same sound as expiry, so no further
        // shockwave fires.
        this.m_5496_(SoundEvents.f_144050_, 1.0F, 1.0F + this.f_19796_.m_188501_() * 0.2F);
        this.m_146870_();
    }

    // === Entity Properties ===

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
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so the client can create this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // === GeckoLib Animation Logic ===

    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");

    /**
     * The controller has zero transition ticks and its predicate always loops idle;
     * registerControllers hands this same instance to GeckoLib.
     */
    private final AnimationController<LargeAmethystClusterEntity> controller = new AnimationController<>(
            this,
            "cluster_controller",
            0,
            this::animationPredicate
    );

    private PlayState animationPredicate(AnimationState<LargeAmethystClusterEntity> event) {
        event.getController().setAnimation(IDLE_ANIM);
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(this.controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
