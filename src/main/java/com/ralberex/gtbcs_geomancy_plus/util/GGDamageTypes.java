/*
 * Defines the key naming the gtbcs_geomancy_plus:geo_magic entry in the damage type registry, so
 * it can be looked up by key.
 */
package com.ralberex.gtbcs_geomancy_plus.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class GGDamageTypes {
    public static final ResourceKey<DamageType> GEO_MAGIC = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("gtbcs_geomancy_plus:geo_magic"));
}
