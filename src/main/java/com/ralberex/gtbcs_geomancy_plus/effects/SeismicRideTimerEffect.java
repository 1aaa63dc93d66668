/*
 * Defines a beneficial mob effect that adds no attribute modifiers and overrides no tick
 * behaviour.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class SeismicRideTimerEffect extends MobEffect {
    public SeismicRideTimerEffect() {
        super(MobEffectCategory.BENEFICIAL, 9127187);
    }

}
