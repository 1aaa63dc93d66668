/*
 * A ground spike that waits out a warmup countdown, then rises, damages the living entities on it
 * once, sinks and removes itself. The server drives every stage change in the per-tick method and
 * writes it into synced values (activation, rising, going down, remaining warmup, damage,
 * variant). The client reads these to pick particles, the GeckoLib model reads the variant to pick
 * a texture, and the animation predicate reads activation. The variant comes from the block under
 * the spike, and the caster is kept both as a reference and as a UUID so it can be found again
 * after loading.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike;

import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;
import com.ralberex.gtbcs_geomancy_plus.util.GGTags;

import io.redspace.ironsspellbooks.damage.DamageSources;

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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class TremorSpikeEntity extends Entity implements GeoEntity {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * The shown code writes these synced values only on the server; clients only read them to
	 * drive particles, texture and animation.
	 */
	private static final EntityDataAccessor<Boolean> ACTIVATE = SynchedEntityData.m_135353_(TremorSpikeEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(TremorSpikeEntity.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Integer> WARMUP_TICKS = SynchedEntityData.m_135353_(TremorSpikeEntity.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> IS_RISING = SynchedEntityData.m_135353_(TremorSpikeEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Boolean> IS_GOING_DOWN = SynchedEntityData.m_135353_(TremorSpikeEntity.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Integer> VARIANT_TYPE = SynchedEntityData.m_135353_(TremorSpikeEntity.class, EntityDataSerializers.f_135028_);
	/**
	 * Starting warmup kept only for saving; the counter that actually counts down is the synced
	 * WARMUP_TICKS value.
	 */
	private int warmupDelayTicks;
	/**
	 * The reference is lost on loading, while casterUuid is saved and lets getCaster look the
	 * caster up again.
	 */
	private LivingEntity caster;
	private UUID casterUuid;
	/**
	 * hasDamaged guards the single damage pass, riseTickCount counts active ticks from activation
	 * onward, and hasDetectedBlock records that the variant was already picked.
	 */
	private boolean hasDamaged = false;
	private int riseTickCount = 0;
	private boolean hasDetectedBlock = false;
	
	// Variant constants
	public static final int VARIANT_DIRT = 0;
	public static final int VARIANT_GRASS = 1;
	public static final int VARIANT_COBBLESTONE = 2;
	public static final int VARIANT_DEEPSLATE = 3;

	public TremorSpikeEntity(EntityType<? extends TremorSpikeEntity> pEntityType, Level pLevel) {
		super(pEntityType, pLevel);
	}

	/**
	 * Stores the warmup both as the saved copy and as the synced countdown, then sets rotation and
	 * position before picking the variant.
	 */
	public TremorSpikeEntity(Level worldIn, double x, double y, double z, float yRot, int warmupDelay, float damage, LivingEntity casterIn) {
		this(GGEntities.TREMOR_SPIKE.get(), worldIn);
        this.warmupDelayTicks = warmupDelay;
        setCaster(casterIn);
        setDamage(damage);
        setWarmupTicks(warmupDelay);
        m_146922_(yRot);
		// The position must be set before detectBlockBeneath, which reads the block under the
		// current position.
		m_6034_(x,y,z);
		// Detect the block type beneath this position
		detectBlockBeneath();
	}
	
	/**
	 * Uses the Forge spawning packet from NetworkHooks so clients create this entity when it
	 * spawns.
	 */
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * Registers each synced value with its default, so a spike made by the level constructor
	 * starts as an inactive dirt spike with zero damage and no warmup.
	 */
	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(ACTIVATE, false);
		this.f_19804_.m_135372_(DAMAGE, 0.0f);
		this.f_19804_.m_135372_(WARMUP_TICKS, 0);
		this.f_19804_.m_135372_(IS_RISING, false);
		this.f_19804_.m_135372_(IS_GOING_DOWN, false);
		this.f_19804_.m_135372_(VARIANT_TYPE, VARIANT_DIRT);
	}

	/**
	 * Writes the warmup copy, the caster UUID (only when known), damage, variant and stage
	 * progress so a saved spike resumes at the same stage.
	 */
	protected void m_7380_(CompoundTag tag) {
		tag.m_128405_("Warmup", this.warmupDelayTicks);
		if (this.casterUuid != null) {
			tag.m_128362_("Owner", this.casterUuid);
		}
		tag.m_128350_("damage", this.getDamage());
		tag.m_128405_("variantType", this.getVariantType());
		tag.m_128379_("hasDetectedBlock", this.hasDetectedBlock);
		tag.m_128405_("warmupTicks", this.getWarmupTicks());
		tag.m_128379_("activate", this.isActivate());
		tag.m_128405_("riseTickCount", this.riseTickCount);
		tag.m_128379_("hasDamaged", this.hasDamaged);
	}

	/**
	 * The variant is overwritten only when the tag holds it; otherwise the dirt default remains.
	 * The caster stays unresolved until getCaster looks up the UUID.
	 */
	protected void m_7378_(CompoundTag tag) {
		this.warmupDelayTicks = tag.m_128451_("Warmup");
		if (tag.m_128403_("Owner")) {
			this.casterUuid = tag.m_128342_("Owner");
		}
		this.setDamage(tag.m_128457_("damage"));

		if (tag.m_128441_("variantType")) {
			this.setVariantType(tag.m_128451_("variantType"));
		}
		this.hasDetectedBlock = tag.m_128471_("hasDetectedBlock");
		this.setWarmupTicks(tag.m_128451_("warmupTicks"));
		this.setActivate(tag.m_128471_("activate"));
		this.riseTickCount = tag.m_128451_("riseTickCount");
		this.hasDamaged = tag.m_128471_("hasDamaged");
	}
	
	public float getDamage() {
		return this.f_19804_.m_135370_(DAMAGE);
	}
	
	public void setDamage(float damage) {
		this.f_19804_.m_135381_(DAMAGE, damage);
	}
	
	public int getWarmupTicks() {
		return this.f_19804_.m_135370_(WARMUP_TICKS);
	}
	
	public void setWarmupTicks(int ticks) {
		this.f_19804_.m_135381_(WARMUP_TICKS, ticks);
	}

	/**
	 * Passing null clears both the reference and the UUID, leaving the spike without an owner.
	 */
	public void setCaster(@Nullable LivingEntity caster) {
		this.caster = caster;
		this.casterUuid = caster == null ? null : caster.m_20148_();
	}

	/**
	 * Returns the cached caster, or on a server level resolves the stored UUID and caches the
	 * result when it is a living entity. On a client, or when the UUID matches no living entity,
	 * it returns null.
	 */
	@Nullable
	public LivingEntity getCaster() {
		if (this.caster == null && this.casterUuid != null && this.m_9236_() instanceof ServerLevel) {
			Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.casterUuid);
			if (entity instanceof LivingEntity) {
				this.caster = (LivingEntity)entity;
			}
		}

		return this.caster;
	}
	
	public boolean isActivate() {
		return this.f_19804_.m_135370_(ACTIVATE);
	}
	
	public void setActivate(boolean activate) {
		this.f_19804_.m_135381_(ACTIVATE, activate);
	}
	
	public boolean isRising() {
		return this.f_19804_.m_135370_(IS_RISING);
	}
	
	public void setRising(boolean rising) {
		this.f_19804_.m_135381_(IS_RISING, rising);
	}
	
	public boolean isGoingDown() {
		return this.f_19804_.m_135370_(IS_GOING_DOWN);
	}
	
	public void setGoingDown(boolean goingDown) {
		this.f_19804_.m_135381_(IS_GOING_DOWN, goingDown);
	}
	
	public int getVariantType() {
		return this.f_19804_.m_135370_(VARIANT_TYPE);
	}
	
	public void setVariantType(int variantType) {
		this.f_19804_.m_135381_(VARIANT_TYPE, variantType);
	}
	
	public boolean isDirtVariant() {
		return getVariantType() == VARIANT_DIRT;
	}
	
	public boolean isGrassVariant() {
		return getVariantType() == VARIANT_GRASS;
	}
	
	public boolean isCobblestoneVariant() {
		return getVariantType() == VARIANT_COBBLESTONE;
	}
	
	public boolean isDeepslateVariant() {
		return getVariantType() == VARIANT_DEEPSLATE;
	}
	
	/**
	 * Checks in a fixed order: the grass block first, then the cobblestone tag, then the deepslate
	 * tag, with dirt for anything else, including air. A block in both tags therefore becomes
	 * cobblestone.
	 */
	private void detectBlockBeneath() {
		BlockPos posBelow = this.m_20183_().m_7495_();
		BlockState blockBelow = this.m_9236_().m_8055_(posBelow);
		
		int variantType;
		if (blockBelow.m_60713_(Blocks.f_50440_)) {
			variantType = VARIANT_GRASS;
		} else if (blockBelow.m_204336_(GGTags.IS_COBBLESTONE_CATEGORY)) {
			variantType = VARIANT_COBBLESTONE;
		} else if (blockBelow.m_204336_(GGTags.IS_DEEPSLATE_CATEGORY)) {
			variantType = VARIANT_DEEPSLATE;
		} else {
			variantType = VARIANT_DIRT;
		}
		setVariantType(variantType);
		
		this.hasDetectedBlock = true;
	}
	
	/**
	 * Clients only spawn particles from the synced flags, while the server advances the countdown
	 * and the stage sequence.
	 */
	@Override
	public void m_8119_() {
		super.m_8119_();
		
		// Detect block type on first tick of existence
		if (this.f_19797_ == 1 && !this.hasDetectedBlock && !this.m_9236_().f_46443_) {
			detectBlockBeneath();
		}
		
		if (this.m_9236_().f_46443_) {
			// Spawn particles on client side
			if (isRising()) {
				spawnBlockDiggingParticles();
			}
			if (isGoingDown()) {
				spawnGoingDownParticles();
			}
		} else {
			// The tick that brings the countdown to zero does not activate; activation comes on
			// the next tick. With a warmup of 2, ticks 1 and 2 count down, and tick 3 activates
			// and already counts as rise tick 1.
			int currentWarmup = getWarmupTicks();
			if (currentWarmup > 0) {
				setWarmupTicks(currentWarmup - 1);
			} else if (!isActivate()) {
				setActivate(true);
				setRising(true);
			}
			
			if (this.isActivate()) {
				this.riseTickCount++;
				
				// After 7 ticks, switch to going down and deal damage
				if (this.riseTickCount == 7) {
					setRising(false);
					
					if (!this.hasDamaged) {
						dealDamageOnce();
						this.hasDamaged = true;
					}
					setGoingDown(true);
				}
				
				// After going down ticks, remove entity
				if (this.riseTickCount >= 20) {
					this.m_146870_();
				}
			}
		}
	}
	
	/**
	 * Hits every living entity whose bounds meet the spike's box grown by 0.2 along X and Z but
	 * not vertically, so targets must overlap the spike's own height.
	 */
	private void dealDamageOnce() {
		AABB aabb = this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D);
		
		for (LivingEntity livingentity : this.m_9236_().m_45976_(LivingEntity.class, aabb)) {
			damage(livingentity);
		}
	}
	
	/**
	 * Skips targets that fail m_6084_, that pass m_20147_, or that are the caster. Without a
	 * caster it damages through one of this entity's own damage sources. With a caster it also
	 * skips targets where either side reports the other as allied through m_7307_, and applies the
	 * spell's damage source instead.
	 */
	private void damage(LivingEntity hitEntity) {
		LivingEntity owner = this.getCaster();
		if (hitEntity.m_6084_() && !hitEntity.m_20147_() && hitEntity != owner) {
			if (owner == null) {
				hitEntity.m_6469_(this.m_269291_().m_269425_(), this.getDamage());
			} else {
				if (!owner.m_7307_(hitEntity) && !hitEntity.m_7307_(owner)) {
					DamageSources.applyDamage(hitEntity, this.getDamage(), GGSpells.TREMOR_SPIKE_SPELL.get().getDamageSource(this, getCaster()));
				}
			}
		}
	}
	
	/**
	 * Spawn dust particles similar to piston effects
	 */
	private void spawnBlockDiggingParticles() {
		// Three dust particles per tick while rising, spread across the spike's footprint just
		// above its base and textured with the block beneath it. The INVISIBLE check skips blocks
		// with nothing to draw, such as air.
		for (int i = 0; i < 3; i++) {
			BlockState block = this.m_9236_().m_8055_(this.m_20183_().m_7495_());
			
			double particleX = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0 - 1.0) * this.m_20205_() * 0.5;
			double particleY = this.m_20186_() + 0.03;
			double particleZ = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0 - 1.0) * this.m_20205_() * 0.5;
			
			double velocityX = this.f_19796_.m_188583_() * 0.07;
			double velocityY = this.f_19796_.m_188583_() * 0.07;
			double velocityZ = this.f_19796_.m_188583_() * 0.07;
			
			// Only spawn particle if block is not invisible
			if (block.m_60799_() != RenderShape.INVISIBLE) {
				this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, block), 
					particleX, particleY, particleZ, velocityX, velocityY, velocityZ
				);
			}
		}
	}
	
	/**
	 * Spawn falling debris particles with spike block texture
	 */
	private void spawnGoingDownParticles() {
		// One debris particle per tick while going down. It starts higher in the spike, moves
		// downward, and uses the variant's block rather than the block below, so it matches the
		// spike's texture.
		for (int i = 0; i < 1; i++) {
			// Get the appropriate block state for this spike's variant
			BlockState spikeBlock = getBlockForVariant();
			
			// Fall down from around the spike's middle
			double particleX = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0 - 1.0) * this.m_20205_() * 0.6;
			double particleY = this.m_20186_() + 0.5 + this.f_19796_.m_188500_() * 0.8; // Spawn higher up in the spike
			double particleZ = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0 - 1.0) * this.m_20205_() * 0.6;
			
			// Fall downward with slight random horizontal movement
			double velocityX = (this.f_19796_.m_188500_() * 2.0 - 1.0) * 0.15;
			double velocityY = -0.1 - this.f_19796_.m_188500_() * 0.2; // Fall downward
			double velocityZ = (this.f_19796_.m_188500_() * 2.0 - 1.0) * 0.15;
			
			// Only spawn particle if block is not invisible
			if (spikeBlock.m_60799_() != RenderShape.INVISIBLE) {
				this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, spikeBlock), 
					particleX, particleY, particleZ, velocityX, velocityY, velocityZ
				);
			}
		}
	}
	
	/**
	 * Get the appropriate BlockState for this spike's variant type
	 */
	private BlockState getBlockForVariant() {
		// Maps each variant to a default block state for particles; any unknown value falls back
		// to the dirt variant's block, matching the model's texture fallback.
		return switch (getVariantType()) {
			case VARIANT_GRASS -> Blocks.f_50440_.m_49966_();
			case VARIANT_COBBLESTONE -> Blocks.f_50652_.m_49966_();
			case VARIANT_DEEPSLATE -> Blocks.f_152550_.m_49966_();
			default -> Blocks.f_50493_.m_49966_();
		};
	}
	
    
    private static final RawAnimation BLANK_ANIM = RawAnimation.begin().thenLoop("blank");
    private static final RawAnimation SPIKE_RISE_ANIM = RawAnimation.begin().thenPlay("spike_rise");
    
    /**
     * Zero transition ticks makes the controller switch animations at once.
     */
    private final AnimationController<TremorSpikeEntity> controller = new AnimationController<>(this, "spike_controller", 0, this::animationPredicate);
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllerRegistrar) {
        controllerRegistrar.add(this.controller);
    }
    
    /**
     * Loops the blank animation before activation and plays the rise animation once activated.
     * Because ACTIVATE is synced, clients switch when the server activates the spike.
     */
    private PlayState animationPredicate(AnimationState<TremorSpikeEntity> state) {
        if (this.isActivate()) {
            state.getController().setAnimation(SPIKE_RISE_ANIM);
        } else {
            state.getController().setAnimation(BLANK_ANIM);
        }
        return PlayState.CONTINUE;
    }
	
	@Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
