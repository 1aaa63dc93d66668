/*
 * A spell-summoned variant of the Umvuthana raptor mob that fights for its summoner instead of
 * following its own hostility. SummonManager stores the owner at construction. Every targeting and
 * following goal reads that owner back through getSummoner. Death and world removal run
 * IMagicSummon helpers before the parent logic. Melee hits use the spell's damage attributed to
 * the owner, alliance and damage immunity defer to the interface, and unsummoning runs only on the
 * server and removes the entity.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.summons;

import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthanaRaptor;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericCopyOwnerTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericFollowOwnerGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericHurtByTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericOwnerHurtByTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericOwnerHurtTargetGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.GenericProtectOwnerTargetGoal;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class SummonedUmvuthanaRaptor extends EntityUmvuthanaRaptor implements IMagicSummon {


	/**
	 * Registry-facing constructor that sets no owner; use the two-argument constructor to tie the
	 * summon to a caster.
	 */
	public SummonedUmvuthanaRaptor(EntityType<? extends EntityUmvuthanaRaptor> entityType, Level level) {
		super(entityType, level);

		// Killing the summon yields no experience.
		this.f_21364_ = 0;
	}

	/**
	 * Resolves the registered type, then records the owner that goals and melee damage read
	 * through getSummoner.
	 */
	public SummonedUmvuthanaRaptor(Level level, LivingEntity owner) {
		this(GGEntities.SUMMONED_UMVUTHANA_RAPTOR.get(), level);
		SummonManager.setOwner(this, owner);
	}


	@Override
	public void m_8099_() {
		// The parent's goals must exist before the removal below can strip them.
		super.m_8099_();
		// Drop the default hostile targeting in favour of owner-driven targeting
		this.f_21346_.m_148105_().removeIf(goal -> goal.m_26015_() instanceof HurtByTargetGoal || goal.m_26015_() instanceof NearestAttackableTargetGoal);
		// Target goals are tried lowest priority number first: defend the owner, join its attacks,
		// copy its target, retaliate, then protect it.
		this.f_21346_.m_25352_(1, new GenericOwnerHurtByTargetGoal(this, this::getSummoner));
		this.f_21346_.m_25352_(2, new GenericOwnerHurtTargetGoal(this, this::getSummoner));
		this.f_21346_.m_25352_(3, new GenericCopyOwnerTargetGoal(this, this::getSummoner));
		// Retaliates against any attacker except the summoner and alerts nearby allies.
		this.f_21346_.m_25352_(4, new GenericHurtByTargetGoal(this, entity -> entity == getSummoner()).setAlertOthers());
		this.f_21346_.m_25352_(5, new GenericProtectOwnerTargetGoal(this, this::getSummoner));
		// Follows the owner at speed 1, slightly faster than the crane's 0.9, ranked between
		// floating and idle looking.
		this.f_21345_.m_25352_(7, new GenericFollowOwnerGoal(this, this::getSummoner, 1, 15, 5, false, 25));
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
		this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));

	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData livingData, @Nullable CompoundTag compound) {
        // The parent's spawn setup is skipped, so only the weapon is chosen: a roll of 0 out of 0
        // to 2 gives weapon 1, about one time in three, and otherwise weapon 0.
        if(canHoldVaryingWeapons()) {
            this.setWeapon(f_19796_.m_188503_(3)==0 ? 1 : 0);
        }
        return livingData;
	}

	@Override
	public void m_142687_(Entity.RemovalReason reason) {
		super.m_142687_(reason);
	}
	@Override
	public void m_6667_(DamageSource damageSource) {
		// The summon's death helper runs before the parent's death handling.
		onDeathHelper();
		super.m_6667_(damageSource);
	}

	@Override
	public void onRemovedFromWorld() {
		// The summon's removal helper runs before the parent's removal logic.
		onRemovedHelper(this);
		super.onRemovedFromWorld();
	}



	@Override
	public void m_7378_(CompoundTag compoundTag) {
		super.m_7378_(compoundTag);
	}
	@Override
	public void m_7380_(CompoundTag compoundTag) {
		super.m_7380_(compoundTag);
	}

	@Override
	protected boolean m_8028_() {
		// Returning false keeps the summon from despawning on peaceful difficulty.
		return false;
	}

	@Override
	public boolean m_7327_(Entity target) {
		// Melee hits take the spell's damage source, crediting the summoner as attacker.
		return Utils.doMeleeAttack(this, target, GGSpells.SOLAR_CHORUS.get().getDamageSource(this, getSummoner()));
	}

	@Override
	public boolean m_7307_(Entity pEntity) {
		// Allied if either the parent check or the summon helper accepts the entity.
		return super.m_7307_(pEntity) || isAlliedHelper(pEntity);
	}

	@Override
	public void onUnSummon() {
		// The particles and the discard happen only on the server; on the client this call does
		// nothing.
		if (!m_9236_().f_46443_) {
			// Twenty-five particles appear one block above the feet, a smaller burst than the
			// crane's.
			MagicManager.spawnParticles(m_9236_(), ParticleHelper.CLEANSE_PARTICLE, this.m_20185_(), this.m_20186_() + 1, this.m_20189_(), 25, 0, 0, 0, .3, false);
			this.m_146870_();
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// The checked damage-type tag always passes through to the parent; otherwise damage
		// flagged by shouldIgnoreDamage is rejected with false.
		if (!source.m_269533_(DamageTypeTags.f_268738_) && shouldIgnoreDamage(source)) {
			return false;
		} else {
			return super.m_6469_(source, amount);
		}
	}

}
