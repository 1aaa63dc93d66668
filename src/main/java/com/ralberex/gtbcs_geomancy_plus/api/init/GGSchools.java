/*
 * Builds the geo spell school and registers it in the spell library's school registry under this
 * mod's namespace. The school ties together a focus tag, a coloured display name, the two
 * GGAttributes entries, a sound and a damage type.
 */
package com.ralberex.gtbcs_geomancy_plus.api.init;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.GeomancyPlusMod;
import com.ralberex.gtbcs_geomancy_plus.util.GGDamageTypes;
import com.ralberex.gtbcs_geomancy_plus.util.GGTags;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class GGSchools {

    /**
     * GEO below is registered while this class initialises, so this register must be declared
     * first.
     */
    public static final DeferredRegister<SchoolType> GG_SCHOOLS = DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, GeomancyPlusMod.MODID);

    public static final ResourceLocation GEO_RESOURCE = ResourceLocation.fromNamespaceAndPath(GeomancyPlusMod.MODID, "geo");
    /**
     * The attribute and sound references are wrapped in LazyOptional so their registry objects are
     * read only when the school asks for them, not during class initialisation.
     */
    public static final RegistryObject<SchoolType> GEO = registerSchool(
            new SchoolType(GEO_RESOURCE, GGTags.GEO_FOCUS,
                    Component.m_237115_("school." + GeomancyPlusMod.MODID + ".geo").m_130938_((component) -> component.m_178520_(0x7B7456)),
                    LazyOptional.of(GGAttributes.GEO_SPELL_POWER::get), LazyOptional.of(GGAttributes.GEO_MAGIC_RESIST::get),
                    LazyOptional.of(MMSounds.EFFECT_GEOMANCY_BREAK::get),
                    GGDamageTypes.GEO_MAGIC));

    /**
     * The supplier hands back the instance already built, so every registry lookup returns that
     * same SchoolType.
     */
    public static RegistryObject<SchoolType> registerSchool(SchoolType schoolType) {
        return GG_SCHOOLS.register(schoolType.getId().m_135815_(), () -> schoolType);


    }
}
