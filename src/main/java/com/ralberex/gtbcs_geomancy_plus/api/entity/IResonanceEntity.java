package com.ralberex.gtbcs_geomancy_plus.api.entity;

import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * An entity that a Resonate Pillar may use as a resonance source. The pillar asks whether it may
 * resonate, scales its damage by the multiplier, colours its blastwave, and calls the two hooks so
 * the source can add its own effects.
 */
public interface IResonanceEntity {

    /**
     * Multiplies the pillar's stage damage at this source. 1.0 keeps it unchanged.
     */
    float getResonanceMultiplier();

    /**
     * Asked before the pillar resonates through this entity.
     */
    boolean canResonateWith(ResonatePillarEntity pillar);

    /**
     * Colour of the blastwave drawn at this source, each channel from 0 to 1.
     */
    Vector3f getResonanceParticleColor();

    /**
     * Called once per target hit by the resonance shockwave, after the pillar has dealt its damage
     * and Erode. The owner may be null, and the target may be the owner. Does nothing by default;
     * implementers call it through super and add their effects on top.
     */
    default void onResonanceShockwave(ResonatePillarEntity pillar, ResonatePillarEntity.Stage stage, @Nullable LivingEntity owner, LivingEntity target, Level world, Vec3 resonancePosition, float resonanceRadius, double distanceFromSource, float baseDamage, float finalDamage) {
    }

    /**
     * Called once each time a pillar stage resonates through this source, before any target is
     * hit. Does nothing by default.
     */
    default void onResonanceActivated(ResonatePillarEntity pillar, ResonatePillarEntity.Stage stage, float resonanceRadius, float baseDamage, float finalDamage, @Nullable LivingEntity owner) {
    }
}
