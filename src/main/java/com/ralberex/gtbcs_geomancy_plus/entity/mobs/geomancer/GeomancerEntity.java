package com.ralberex.gtbcs_geomancy_plus.entity.mobs.geomancer;

import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.goals.PatrolNearLocationGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardAttackGoal;
import io.redspace.ironsspellbooks.entity.mobs.goals.WizardRecoverGoal;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Hostile geo caster, the rank-and-file of the Geo Grandmaster's order. Unlike the grandmaster it
 * never trades and is never neutral: it attacks any player it sees with lighter geo spells. Nothing
 * in code spawns it, so it comes only from commands or structure data.
 */
public class GeomancerEntity extends AbstractSpellCastingMob implements Enemy {

    public GeomancerEntity(EntityType<? extends AbstractSpellCastingMob> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        f_21364_ = 25;
    }

    protected void m_8099_() {
        // Bolts come up twice as often as the other attacks. Weeping Wall is its only defence and
        // Tremor Step its only movement spell.
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(2, new WizardAttackGoal(this, 1.25, 35, 80)
                .setSpells(
                        List.of(
                                GGSpells.DRIPSTONE_BOLT.get(),
                                GGSpells.DRIPSTONE_BOLT.get(),
                                GGSpells.FISSURE_SPELL.get(),
                                GGSpells.TREMOR_SPIKE_SPELL.get()
                        ),
                        List.of(GGSpells.WEEPING_WALL_SPELL.get()),
                        List.of(GGSpells.TREMOR_STEP_SPELL.get()),
                        List.of()
                )
                .setDrinksPotions()
                .setSpellQuality(0.3F, 0.5F));
        f_21345_.m_25352_(6, new PatrolNearLocationGoal(this, 30, 0.75f));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8f));
        f_21345_.m_25352_(10, new WizardRecoverGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * A third of the grandmaster's health, light armour and a shorter follow range.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22281_, 3)
                .m_22268_(Attributes.f_22282_, 0)
                .m_22268_(Attributes.f_22276_, 60)
                .m_22268_(Attributes.f_22277_, 24)
                .m_22268_(Attributes.f_22284_, 5)
                .m_22268_(Attributes.f_22279_, .25f);
    }
}
