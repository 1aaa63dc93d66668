package com.ralberex.gtbcs_geomancy_plus.util;

import com.ralberex.gtbcs_geomancy_plus.api.util.GGGeneralUtil;
import com.ralberex.gtbcs_geomancy_plus.particle.glowing_enchantment.GlowingEnchantmentParticleOptions;

import net.minecraft.core.particles.ParticleOptions;

/**
 * Shared particle options. Building one does not touch the particle registry, so these are safe
 * to create at class load.
 */
public class GGParticleHelper {
    /**
     * Glowing glyph in the pillar green 0x75CB4F, at normal size. Used by the resonate pillar and
     * resonator particle managers.
     */
    public static final ParticleOptions PILLAR_GREEN_PASSIVE_ENCHANT = new GlowingEnchantmentParticleOptions(GGGeneralUtil.hexToVector3f(0x75CB4F), 1.0f);
}
