/*
 * A GeckoLib-animated spell projectile built on AbstractMagicProjectile. On hitting a block or an
 * entity it runs the base handling, deals area damage around the hit point and then calls
 * m_146870_. An entity hit first gives the struck target full getDamage(). The area pass then
 * gives half damage to living entities near the hit, except the owner. One controller keeps the
 * traveling_loop animation playing.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class DripstoneBoltEntity extends AbstractMagicProjectile implements GeoEntity {

	// GeckoLib
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public DripstoneBoltEntity(EntityType<? extends DripstoneBoltEntity> entityType, Level level) {
		super(entityType, level);
		// This is set in the base constructor, so both other constructors, which chain here, also
		// get m_20242_(true).
		this.m_20242_(true);
	}

	public DripstoneBoltEntity(EntityType<? extends DripstoneBoltEntity> entityType, Level levelIn, LivingEntity shooter) {
		this(entityType, levelIn);
		m_5602_(shooter);
	}

	public DripstoneBoltEntity(Level levelIn, LivingEntity shooter) {
		this(GGEntities.DRIPSTONE_BOLT.get(), levelIn, shooter);
	}

	@Override
	protected void m_8060_(BlockHitResult blockHitResult) {
		super.m_8060_(blockHitResult);
		Vec3 hitPos = blockHitResult.m_82450_();
		applyAOEDamage(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_);
		this.m_146870_();
	}

	@Override
	protected void m_5790_(EntityHitResult entityHitResult) {
		super.m_5790_(entityHitResult);
		DamageSources.applyDamage(entityHitResult.m_82443_(), getDamage(), GGSpells.DRIPSTONE_BOLT.get().getDamageSource(this, m_19749_()));
		Vec3 hitPos = entityHitResult.m_82450_();
		// The struck entity is not excluded from the area pass, so if it is living and inside the
		// box it takes a further half share: a damage of 10 can total 15.
		applyAOEDamage(hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_);
		this.m_146870_();
	}

	private void applyAOEDamage(double x, double y, double z) {
		// Returns early when the level's f_46443_ flag is set, so in that case neither damage nor
		// the blastwave is produced.
		if (m_9236_().f_46443_)	return;
		Entity owner			= m_19749_();
		float radius			= 2.0f;
		// The region is a cube, not a sphere: a radius of 2 gives a 4-block span on each axis, so
		// entities near the corners, about 3.46 blocks away, still count.
		AABB aoeRegion			= new AABB(x - radius, y - radius, z - radius,
										   x + radius, y + radius, z + radius);
		List<Entity> nearbyEntities = m_9236_().m_6249_(this, aoeRegion, candidate -> candidate instanceof LivingEntity);
		for (Entity entity : nearbyEntities) {
			// The owner is skipped, and each other entity gets half of getDamage(), so 8 becomes
			// 4, with the same spell damage source as the direct hit.
			if ((entity != owner) && (entity instanceof LivingEntity)) {
				DamageSources.applyDamage(entity, getDamage() * 0.5f, GGSpells.DRIPSTONE_BOLT.get().getDamageSource(this, owner));
			}
		}
		// A single blastwave particle in the Geo school's targeting colour, sized by the same
		// radius, so the visual matches the damage box.
		MagicManager.spawnParticles(m_9236_(), new BlastwaveParticleOptions(GGSchools.GEO.get().getTargetingColor(), radius), m_20185_(), m_20186_() + 0.1F, m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D, true);
	}

	@Override
	public void impactParticles(double x, double y, double z) {
		MagicManager.spawnParticles(m_9236_(), new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152537_.m_49966_()), x, y, z, 25, 0.0, 0.0, 0.0, 0.18d, true);
	}

	@Override
	public void trailParticles() {
		for (var i = 0; i < 2; i++) {
			var speed = .02;
			// Maps a random value into a span of width 2 × speed centred on zero: 0.75 gives 0.75
			// × 0.04 − 0.02 = 0.01. The same offset doubles as the particle's velocity.
			var dx = Utils.random.m_188500_() * 2 * speed - speed;
			var dy = Utils.random.m_188500_() * 2 * speed - speed;
			var dz = Utils.random.m_188500_() * 2 * speed - speed;
			m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152537_.m_49966_()), m_20185_() + dx, m_20186_() + dy, m_20189_() + dz, dx, dy, dz);
			// Once f_19797_ exceeds 1, a second particle is drawn half of m_20184_ behind the
			// first, along the bolt's path.
			if (this.f_19797_ > 1) {
				m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_152537_.m_49966_()), m_20185_() + dx - (this.m_20184_().f_82479_/2), m_20186_() + dy - (this.m_20184_().f_82480_/2), m_20189_() + dz - (this.m_20184_().f_82481_/2), dx, dy, dz);
			}
		}
	}

	@Override
	public float getSpeed() {
		return 2.5f;
	}

	public Optional<Supplier<SoundEvent>> getImpactSound() {
		// Always returns a present Optional, wrapping the value returned by the sound registry
		// lookup.
		return Optional.of(BuiltInRegistries.f_256894_.m_263177_(SoundEvents.f_144124_));
	}

	// GeckoLib
	private static final RawAnimation TRAVELING_LOOP_ANIM = RawAnimation.begin().thenLoop("traveling_loop");
	private final AnimationController<DripstoneBoltEntity> controller = new AnimationController<>(this, "stone_controller", 0, this::animationPredicate);

		public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
			controllerRegistrar.add(controller);
		}

		/**
		 * Reapplies the looping animation on every call and always returns CONTINUE, so the bolt
		 * never stops animating.
		 */
		private PlayState animationPredicate(AnimationState<DripstoneBoltEntity> state) {
			state.getController().setAnimation(TRAVELING_LOOP_ANIM);
			return PlayState.CONTINUE;
		}

	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
