/*
 * Holds the animation identifiers for the geo spells, all in the gtbcs_geomancy_plus namespace.
 * Each holder is given the string form of its resource location together with two boolean flags.
 * The resonate pillar has separate charge and cast animations, and petrivise has a cast animation
 * only.
 */
package com.ralberex.gtbcs_geomancy_plus.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

import net.minecraft.resources.ResourceLocation;

public class GGSpellAnimations {
  /**
   * Unlike the holders below, this field is not final, so other code can reassign it.
   */
  public static ResourceLocation ANIMATION_RESOURCE = new ResourceLocation("gtbcs_geomancy_plus", "animation");
  public static final AnimationHolder RESONATE_PILLAR_CHARGE = new AnimationHolder(
      new ResourceLocation("gtbcs_geomancy_plus", "resonance_pillar_charge").toString(), true, false);
  public static final AnimationHolder RESONATE_PILLAR_CAST = new AnimationHolder(
      new ResourceLocation("gtbcs_geomancy_plus", "resonance_pillar_cast").toString(), true, false);
  public static final AnimationHolder PETRIVISE_CAST = new AnimationHolder(
      new ResourceLocation("gtbcs_geomancy_plus", "petrivise_cast").toString(), true, false);
}
