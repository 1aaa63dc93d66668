/*
 * A spell projectile that, on impact, damages and weakens everything near the hit point, then
 * removes itself. When it hits something on the server, it collects nearby entities and keeps
 * those inside a sphere of the blast radius that the caster can reach. Each of those takes damage
 * that falls off with squared distance and gets the erode effect. After that it shows the blast to
 * clients through particles, a packet and a sound. The blast radius is synced entity data so
 * clients can read it, while the effect amplifier lives only on the server and in the save tag;
 * GeckoLib plays a single looping idle animation.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.network.ClientboundEarthExplosionParticles;
import com.ralberex.gtbcs_geomancy_plus.setup.GGInstanceMessages;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ErodingBoulderEntity extends AbstractMagicProjectile implements GeoEntity {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Synced to clients, with a default of 3.0 set in defineSynchedData and saved under
     * "BlastRadius"; onHit uses it both for damage range and for the size of the particles.
     */
    private static final EntityDataAccessor<Float> BLAST_RADIUS = SynchedEntityData.defineId(ErodingBoulderEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Not synced, so only the server copy matters; it is saved under "EffectAmplifier" and becomes
     * the amplifier of the erode effect applied in onHit.
     */
    private int effectAmplifier = 0;

    public ErodingBoulderEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Fills in the registered entity type and records the shooter, which onHit later passes as the
     * attacker in the spell's damage source.
     */
    public ErodingBoulderEntity(Level level, LivingEntity shooter) {
        this(GGEntities.ERODING_BOULDER.get(), level);
        setOwner(shooter);
    }

    @Override
    protected void defineSynchedData() {
        super.defineSynchedData();
        // getBlastRadius reads this slot, so it has to be defined here before any get or set.
        this.entityData.define(BLAST_RADIUS, 3.0f);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putFloat("BlastRadius", getBlastRadius());
        compound.putInt("EffectAmplifier", effectAmplifier);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);

        // When a tag lacks either key, the field keeps its default (radius 3.0, amplifier 0).
        if (compound.contains("BlastRadius")) {
            setBlastRadius(compound.getFloat("BlastRadius"));
        }

        if (compound.contains("EffectAmplifier")) setEffectAmplifier(compound.getInt("EffectAmplifier"));
    }

    public float getBlastRadius() {
        return this.entityData.get(BLAST_RADIUS);
    }

    public void setBlastRadius(float radius) {
        this.entityData.set(BLAST_RADIUS, radius);
    }

    public int getEffectAmplifier() {
        return effectAmplifier;
    }

    public void setEffectAmplifier(int amplifier) {
        this.effectAmplifier = amplifier;
    }

    /**
     * Runs only on the server; clients get the visuals from the particle and packet calls below,
     * and the entity is discarded after a single impact.
     */
    protected void onHit(HitResult pResult) {
        if (!level().isClientSide()) {
            float radius = getBlastRadius();
            float radiusSqr = radius * radius;
            // The search box is a cube grown by the radius around the entity, so the distance test
            // below trims the corners down to a sphere.
            List<Entity> hits = level().getEntities(this, this.getBoundingBox().inflate(radius));
            // Casts two blocks straight up and stops at the first block, giving a line-of-sight
            // origin raised above the impact point so that the ground under it does not block
            // every target.
            Vec3 lineOfSightOrigin = Utils.raycastForBlock(level(), position(), position().add(0, 2, 0), ClipContext.Fluid.NONE).getLocation();
            for (Entity target : hits) {
                // Distance is measured from the hit location, not from the entity's own position,
                // even though the search box is centred on the entity.
                double distanceSqr = target.distanceToSqr(pResult.getLocation());
                if (distanceSqr < radiusSqr && canHitEntity(target)) {
                    if (Utils.hasLineOfSight(level(), lineOfSightOrigin, target.getBoundingBox().getCenter(), true)) {
                        // The falloff is linear in squared distance: with radius 3 and a target
                        // 1.5 away, 2.25 / 9 = 0.25, so the target takes 0.75 of full damage, and
                        // at the edge this approaches 0.
                        double pctDist = 1 - (distanceSqr / radiusSqr);
                        float damage = (float) (this.damage * pctDist);

                        DamageSources.applyDamage(target, damage, GGSpells.ERODING_BOULDER_SPELL.get().getDamageSource(this, this.getOwner()));
                        // 100 ticks of erode with the stored amplifier, marked not ambient and
                        // with both particles and icon hidden; non-living entities take only the
                        // damage.
                        if (target instanceof LivingEntity livingTarget) livingTarget.addEffect(new MobEffectInstance(GGEffects.ERODE_EFFECT.get(), 100, getEffectAmplifier(), false, false, false));
                    }
                }
            }
            // One blastwave sized to the radius, in the school's targeting colour, raised 0.165
            // above the entity's position.
            MagicManager.spawnParticles(level(), new BlastwaveParticleOptions(GGSchools.GEO.get().getTargetingColor(), radius), getX(), getY() + 0.165F, getZ(), 1, 0, 0, 0, 0, false);
            GGInstanceMessages.sendToPlayersTrackingEntity(new ClientboundEarthExplosionParticles(new Vec3(getX(), getY(), getZ()), radius), this);

            playSound(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1.get(), 2.7f, 1);
            discard();
        }
    }

    /**
     * Spreads 1 to 4 dirt particles along the last tick's path, from position minus velocity up to
     * the current position; at speed 0.5, int(2.0) gives 2 particles at fractions 0 and 0.5, each
     * jittered by a random vector and given half that vector as velocity.
     */
    public void trailParticles() {
        Vec3 oldVec = position().subtract(this.getDeltaMovement());
        double oldX = oldVec.x;
        double oldY = oldVec.y;
        double oldZ = oldVec.z;
        int i = Mth.clamp((int) (this.getDeltaMovement().length() * 4), 1, 4);
        BlockState blockState = Blocks.DIRT.defaultBlockState();
        for (int j = 0; j < i; j++) {
            Vec3 rand = Utils.getRandomVec3(.25f);
            float f = (float) j / i;
            double x = Mth.lerp(f, oldX, position().x);
            double y = Mth.lerp(f, oldY, position().y);
            double z = Mth.lerp(f, oldZ, position().z);
            // Block particles are only added for states whose render shape is not INVISIBLE.
            if (blockState.getRenderShape() != RenderShape.INVISIBLE) {
                level().addParticle(new BlockParticleOption(ParticleTypes.BLOCK, blockState), x - rand.x, y + 0.5 - rand.y, z - rand.z, rand.x * .5, rand.y * .5, rand.z * .5);
            }
        }
    }

    /**
     * Empty on purpose, since the impact visuals come from onHit's blastwave and packet.
     */
    @Override
    public void impactParticles(double x, double y, double z) {

    }

    @Override
    public float getSpeed() {
        return 1.15f;
    }

    @Override
    public Optional<Supplier<SoundEvent>> getImpactSound() {
        // onHit also plays this same sound directly at volume 2.7.
        return Optional.of(MMSounds.EFFECT_GEOMANCY_HIT_MEDIUM_1);
    }

    private static final RawAnimation IDLE_LOOP_ANIM = RawAnimation.begin().thenLoop("idle_loop");
    /**
     * A transition length of 0 switches animations instantly; the controller is registered through
     * registerControllers.
     */
    private final AnimationController<ErodingBoulderEntity> controller = new AnimationController<>(this, "boulder_controller", 0, this::animationPredicate);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(controller);
    }

    /**
     * Returns the idle loop no matter the state and always continues, so the boulder never stops
     * animating.
     */
    private PlayState animationPredicate(AnimationState<ErodingBoulderEntity> animationState) {
        animationState.getController().setAnimation(IDLE_LOOP_ANIM);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

}
