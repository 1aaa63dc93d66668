/*
 * Holds the key for the geo power entry in Iron's Spells' upgrade orb registry. It only builds an
 * identifier and registers nothing, so lookups succeed only if that registry holds an entry with
 * this id.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.GeomancyPlusMod;

import io.redspace.ironsspellbooks.item.armor.UpgradeOrbType;
import io.redspace.ironsspellbooks.registries.UpgradeOrbTypeRegistry;

import net.minecraft.resources.ResourceKey;

public class GGUpgradeOrbTypes {
    public static final ResourceKey<UpgradeOrbType> GEO_SPELL_POWER = ResourceKey.m_135785_(UpgradeOrbTypeRegistry.UPGRADE_ORB_REGISTRY_KEY, GeomancyPlusMod.id("geo_power"));
}
