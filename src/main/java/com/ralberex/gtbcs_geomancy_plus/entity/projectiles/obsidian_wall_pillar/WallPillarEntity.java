/*
 * Implements a wall-pillar shield. It takes hits and releases their sum as an area blast. Each
 * accepted hit lowers health and adds the same amount to a synced stored-damage total. The blast
 * fires when age passes the lifetime, or when health reaches zero through destroy. Either way
 * releaseStoredDamage hits every living entity in range, skipping the owner and the owner's
 * allies, with the whole total. Lifetime, stored damage and blast radius live in synced entity
 * data. Age, the owner UUID and the assemble flag are plain fields written to NBT. The animation
 * predicate and the ambient drips both key off age against ASSEMBLE_DURATION.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.obsidian_wall_pillar;

import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AbstractShieldEntity;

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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Shield entity that stores incoming damage and releases it as an AoE explosion
 * when the shield expires or is destroyed.
 *
 * Server-side: tracks storedDamage; on release, damages all nearby non-allied entities within radius.
 */
public class WallPillarEntity extends AbstractShieldEntity implements GeoEntity {
    /**
     * GeckoLib cache for this instance, handed back unchanged by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    // SynchedEntityData accessors for client-server sync
    private static final EntityDataAccessor<Integer> DATA_LIFETIME =
        SynchedEntityData.m_135353_(WallPillarEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Running total of every damage amount takeDamage accepted. It is never divided: each blast
     * target receives the whole value.
     */
    private static final EntityDataAccessor<Float> DATA_STORED_DAMAGE =
        SynchedEntityData.m_135353_(WallPillarEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Serves twice in releaseStoredDamage: as the half-width of the search box and as the largest
     * allowed distance to a target.
     */
    private static final EntityDataAccessor<Float> DATA_BLAST_RADIUS =
        SynchedEntityData.m_135353_(WallPillarEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Kept so the owner can be found again by getOwner after cachedOwner is null, for example
     * after loading from NBT under the "Owner" key.
     */
    private UUID ownerUUID;
    private LivingEntity cachedOwner;
    /**
     * Counts calls of m_8119_. It is not synced, so each side counts on its own; NBT restores it
     * on load.
     */
    private int age = 0;
    private boolean hasPlayedAssemble = false;

    /**
     * While age is 15 or less the assemble clip is chosen and no drips spawn; from age 16 on, idle
     * plays and drips may appear.
     */
    private static final int ASSEMBLE_DURATION = 15;

    public WallPillarEntity(EntityType<? extends WallPillarEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = false;
    }

    /**
     * Calls this(...) first so the synced values exist before the setters below write to them. The
     * entity type is always OBSIDIAN_WALL_PILLAR.
     */
    public WallPillarEntity(Level level, double x, double y, double z, float yRot,
                           float initialHealth, int lifetime, float blastRadius, LivingEntity owner) {
        this(GGEntities.OBSIDIAN_WALL_PILLAR.get(), level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.setHealth(initialHealth);
        this.setLifetime(lifetime);
        this.setBlastRadius(blastRadius);
        this.setOwner(owner);
    }

    /**
     * Super must run first so the parent's synced entries exist. The defaults are 20 * 20 = 400
     * for lifetime, 0 stored damage and a radius of 15.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_LIFETIME, 20 * 20);
        this.f_19804_.m_135372_(DATA_STORED_DAMAGE, 0.0f);
        this.f_19804_.m_135372_(DATA_BLAST_RADIUS, 15.0f);
    }

    public int getLifetime() {
        return this.f_19804_.m_135370_(DATA_LIFETIME);
    }

    public void setLifetime(int ticks) {
        this.f_19804_.m_135381_(DATA_LIFETIME, ticks);
    }

    public float getStoredDamage() {
        return this.f_19804_.m_135370_(DATA_STORED_DAMAGE);
    }

    public void setStoredDamage(float damage) {
        this.f_19804_.m_135381_(DATA_STORED_DAMAGE, damage);
    }

    /**
     * Read-modify-write on the synced float: hits of 4 and then 6 leave 10 stored.
     */
    public void addStoredDamage(float damage) {
        this.setStoredDamage(this.getStoredDamage() + damage);
    }

    public float getBlastRadius() {
        return this.f_19804_.m_135370_(DATA_BLAST_RADIUS);
    }

    public void setBlastRadius(float radius) {
        this.f_19804_.m_135381_(DATA_BLAST_RADIUS, radius);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /**
     * Looks the owner up lazily by UUID, only on a ServerLevel. On the client, or while the lookup
     * finds no living entity, the lookup is retried on each call and null may be returned.
     */
    @Nullable
    public LivingEntity getOwner() {
        if (this.cachedOwner == null && this.ownerUUID != null
                && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerUUID);
            if (entity instanceof LivingEntity livingEntity) {
                this.cachedOwner = livingEntity;
            }
        }
        return this.cachedOwner;
    }

    /**
     * Expiry is checked before health, and the return stops the rest of the call after m_146870_.
     * With the default lifetime of 400, the 401st call releases the damage and removes the pillar.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        this.age++;

        // Check lifetime expiry
        if (this.age > this.getLifetime()) {
            if (!this.m_9236_().f_46443_) {
                releaseStoredDamage();
            }
            this.m_146870_();
            return;
        }

        // Check HP
        if (this.getHealth() <= 0) {
            // This also covers health set to zero or below on the client, where takeDamage returns
            // early. The call goes on after destroy because there is no return here.
            this.destroy();
        }

        // Tick assemble animation flag
        if (!this.hasPlayedAssemble && this.age <= ASSEMBLE_DURATION) {
            this.hasPlayedAssemble = true;
        }

        // Spawn ambient particles after assemble (client-side)
        if (this.m_9236_().f_46443_ && this.age > ASSEMBLE_DURATION) {
            // Drips start only once assembly is over, and only on the side where the level flag is
            // set.
            spawnAmbientDripParticles();
        }
    }

    /**
     * A no-op; the pillar adds no parts, matching the empty array from getParts.
     */
    @Override
    protected void createShield() {}

    /**
     * Hits from the owner, sources that m_6673_ rejects, and client-side calls are all ignored.
     * The full amount is stored before health is lowered, and neither is clamped. With health 10
     * and a 25 hit, health becomes -15, 25 is stored, and destroy releases 25 to each target.
     */
    @Override
    public void takeDamage(DamageSource source, float damage, @Nullable Vec3 location) {
        Entity sourceEntity = source.m_7639_();
        if (sourceEntity != null && sourceEntity.equals(this.getOwner())) return;
        if (this.m_6673_(source) || this.m_9236_().f_46443_) return;

        float currentHealth = this.getHealth();
        float newHealth = currentHealth - damage;
        this.addStoredDamage(damage);
        this.setHealth(newHealth);

        // m_6469_ always passes the pillar's own position here, so its hits burst at the entity's
        // position.
        if (location != null) {
            MagicManager.spawnParticles(this.m_9236_(), ParticleTypes.f_123789_,
                    location.f_82479_, location.f_82480_, location.f_82481_,
                    30, 0.1, 0.1, 0.1, 0.5, false);
        }

        if (newHealth <= 0) {
            this.destroy();
        }
    }

    /**
     * On the server the blast is released and the sound played before super.destroy, which runs on
     * both sides.
     */
    @Override
    protected void destroy() {
        if (!this.m_9236_().f_46443_) {
            // Release stored damage as AoE
            releaseStoredDamage();
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11983_, SoundSource.NEUTRAL, 2.0f, 0.65f);
        }
        super.destroy();
    }

    /**
     * Targets are found in a cube of side 2 * radius, then trimmed to a sphere by distance. A zero
     * or negative total returns before any damage, particles or sound.
     */
    private void releaseStoredDamage() {
        if (this.m_9236_().f_46443_) return; // damage is applied on the server only

        float storedDamage = this.getStoredDamage();
        if (storedDamage <= 0) return;

        float radius = this.getBlastRadius();
        Vec3 center = this.m_20182_();

        // Find all living entities within radius
        AABB damageArea = new AABB(
            center.f_82479_ - radius, center.f_82480_ - radius, center.f_82481_ - radius,
            center.f_82479_ + radius, center.f_82480_ + radius, center.f_82481_ + radius
        );

        List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, damageArea);
        LivingEntity owner = this.getOwner();

        for (LivingEntity target : targets) {
            // The owner is skipped by identity. With a null owner, neither this check nor the ally
            // check excludes anyone.
            if (target == owner) continue;
            if (!target.m_6084_()) continue;

            // Trims the cube to a sphere. An entity near a cube corner at (r, r, r) is r * 1.73
            // away and is skipped.
            double distance = target.m_20270_(this);
            if (distance <= radius) {
                // Don't damage allies
                if (owner != null && owner.m_7307_(target)) continue;
                // A source is built for each target from WEEPING_WALL_SPELL, with this pillar and
                // the owner, which may be null.
                DamageSource dmgSource = GGSpells.WEEPING_WALL_SPELL.get().getDamageSource(this, owner);
                DamageSources.applyDamage(target, storedDamage, dmgSource);
                // Reset hurt time so invincibility doesn't block subsequent hits
                target.f_19802_ = 0;
            }
        }

        // Explosion particles and sound
        spawnBlastParticles(center, radius);
        // The sound plays once at the pillar's centre after all targets are handled, even if none
        // were hit.
        this.m_9236_().m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_,
                SoundEvents.f_12377_.get(), SoundSource.NEUTRAL, 1.0f, 0.8f);
    }

    /**
     * Uses rejection sampling: radius * 20 tries, truncated, in the cube, keeping those inside the
     * sphere. A radius of 15 gives 300 tries, and about 52% (pi / 6) land inside, so roughly 157
     * particles.
     */
    private void spawnBlastParticles(Vec3 center, float radius) {
        if (this.m_9236_().f_46443_) return;

        // Use server-spawned particles for multiplayer visibility
        int particleCount = (int)(radius * 20);
        for (int i = 0; i < particleCount; i++) {
            // Each offset falls in [-radius, radius), so the candidates fill the cube around the
            // centre.
            double offsetX = (this.f_19796_.m_188500_() - 0.5) * radius * 2;
            double offsetY = (this.f_19796_.m_188500_() - 0.5) * radius * 2;
            double offsetZ = (this.f_19796_.m_188500_() - 0.5) * radius * 2;
            double distance = Math.sqrt(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ);
            if (distance <= radius) {
                double px = center.f_82479_ + offsetX;
                double py = center.f_82480_ + offsetY;
                double pz = center.f_82481_ + offsetZ;
                // The horizontal velocities fall in [-0.3, 0.3), scattering the debris to all
                // sides.
                double vx = (this.f_19796_.m_188500_() - 0.5) * 0.6;
                // The vertical speed is always upward, from 0.2 to 0.7, so debris rises: with a
                // count of 0 the three values, times 0.1, are the particle's velocity.
                double vy = (this.f_19796_.m_188500_() * 0.5) + 0.2;
                double vz = (this.f_19796_.m_188500_() - 0.5) * 0.6;
                // Sends a block particle of the default state of Blocks.f_50723_ through
                // MagicManager from the server, one per point kept.
                MagicManager.spawnParticles(this.m_9236_(),
                        new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50723_.m_49966_()),
                        px, py, pz, 0, vx, vy, vz, 0.1, false);
            }
        }
    }

    /**
     * The assemble clip plays once; the idle clip loops for as long as it stays selected.
     */
    private static final RawAnimation ASSEMBLE_ANIM = RawAnimation.begin().thenPlay("assemble");
    private static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenLoop("idle");

    /**
     * A transition length of 0 swaps clips at once when the predicate's choice changes at age 16.
     */
    private final AnimationController<WallPillarEntity> controller =
        new AnimationController<>(this, "wall_pillar_controller", 0, this::animationPredicate);

    /**
     * Reads the locally counted age, so on the client the clip follows that side's own count.
     */
    private PlayState animationPredicate(AnimationState<WallPillarEntity> event) {
        if (this.age <= ASSEMBLE_DURATION) {
            event.getController().setAnimation(ASSEMBLE_ANIM);
        } else {
            event.getController().setAnimation(IDLE_ANIM);
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    @Override
    public PartEntity<?>[] getParts() { return new PartEntity<?>[0]; }

    /**
     * Owner is written only when a UUID is set; cachedOwner itself is not saved.
     */
    @Override
    protected void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128405_("Age", this.age);
        nbt.m_128405_("Lifetime", this.getLifetime());
        nbt.m_128350_("StoredDamage", this.getStoredDamage());
        nbt.m_128350_("BlastRadius", this.getBlastRadius());
        nbt.m_128379_("HasPlayedAssemble", this.hasPlayedAssemble);
        if (this.ownerUUID != null) nbt.m_128362_("Owner", this.ownerUUID);
    }

    /**
     * Each key is read only if present, so a missing key keeps its m_8097_ default or the field's
     * current value. getOwner later resolves the owner from the restored UUID.
     */
    @Override
    protected void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128441_("Age")) this.age = nbt.m_128451_("Age");
        if (nbt.m_128441_("Lifetime")) this.setLifetime(nbt.m_128451_("Lifetime"));
        if (nbt.m_128441_("StoredDamage")) this.setStoredDamage(nbt.m_128457_("StoredDamage"));
        if (nbt.m_128441_("BlastRadius")) this.setBlastRadius(nbt.m_128457_("BlastRadius"));
        if (nbt.m_128441_("HasPlayedAssemble")) this.hasPlayedAssemble = nbt.m_128471_("HasPlayedAssemble");
        if (nbt.m_128403_("Owner")) this.ownerUUID = nbt.m_128342_("Owner");
    }

    @Override
    public boolean m_6087_() { return true; }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    public boolean m_5829_() { return true; }

    /**
     * Uses Forge's NetworkHooks spawning packet to announce this entity to clients.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Forwards to takeDamage with the pillar's position. It returns true for any source that
     * passes m_6673_ and isn't the owner, even on the client, where takeDamage changes nothing.
     */
    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        if (!this.m_6673_(source)) {
            Entity sourceEntity = source.m_7639_();
            if (sourceEntity != null && sourceEntity.equals(this.getOwner())) return false;
            this.takeDamage(source, damage, this.m_20182_());
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7313_(Entity entity) { return true; }

    // ===== Ambient particle effect =====

    /**
     * Occasionally spawns a drip particle inside the entity hitbox, sometimes moved onto a side face.
     */
    private void spawnAmbientDripParticles() {
        // m_188501_ is below 0.1 about one call in ten, so drips stay sparse.
        AABB box = this.m_20191_();
        // 10% chance per tick
        if (this.f_19796_.m_188501_() < 0.1f) {
            // Random point inside the hitbox
            double x = box.f_82288_ + this.f_19796_.m_188500_() * (box.f_82291_ - box.f_82288_);
            double y = box.f_82289_ + this.f_19796_.m_188500_() * (box.f_82292_ - box.f_82289_);
            double z = box.f_82290_ + this.f_19796_.m_188500_() * (box.f_82293_ - box.f_82290_);
            
            // Move half of the particles onto a side face
            boolean edge = this.f_19796_.m_188499_();
            if (edge) {
                // Nested coin flips send a moved particle to the x or z sides, then to the min or
                // max face. Each of the four faces gets 1/8 of all drips, and y is never snapped.
                if (this.f_19796_.m_188499_()) x = this.f_19796_.m_188499_() ? box.f_82288_ : box.f_82291_;
                else z = this.f_19796_.m_188499_() ? box.f_82290_ : box.f_82293_;
            }
            
            // The drip is spawned with zero velocity.
            this.m_9236_().m_7106_(ParticleTypes.f_123786_, x, y, z, 0, 0, 0);
        }
    }
}
