// Stand-in for Iron's SchoolRegistry: the school registry (DeferredRegister) with the Iron's schools the mod and its spells use.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

import java.util.function.Supplier;

public class SchoolRegistry {
    public static final ResourceKey<Registry<SchoolType>> SCHOOL_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "schools"));
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SCHOOL_REGISTRY_KEY, "irons_spellbooks");
    public static final Supplier<IForgeRegistry<SchoolType>> REGISTRY = SCHOOLS.makeRegistry(RegistryBuilder::new);

    public static final ResourceLocation FIRE_RESOURCE = new ResourceLocation("irons_spellbooks", "fire");
    public static final ResourceLocation HOLY_RESOURCE = new ResourceLocation("irons_spellbooks", "holy");
    public static final ResourceLocation NATURE_RESOURCE = new ResourceLocation("irons_spellbooks", "nature");
    public static final ResourceLocation EVOCATION_RESOURCE = new ResourceLocation("irons_spellbooks", "evocation");

    /**
     * Only four schools exist here. Iron's also registers ice, lightning, ender, blood and
     * eldritch, so getSchool gives evocation for their ids.
     */
    public static final RegistryObject<SchoolType> FIRE = school(FIRE_RESOURCE, 0xF3A13A, AttributeRegistry.FIRE_SPELL_POWER, AttributeRegistry.FIRE_MAGIC_RESIST, SoundRegistry.FIRE_CAST);
    public static final RegistryObject<SchoolType> HOLY = school(HOLY_RESOURCE, 0xFFF8D4, AttributeRegistry.HOLY_SPELL_POWER, AttributeRegistry.HOLY_MAGIC_RESIST, SoundRegistry.HOLY_CAST);
    public static final RegistryObject<SchoolType> NATURE = school(NATURE_RESOURCE, 0x8CC63F, AttributeRegistry.NATURE_SPELL_POWER, AttributeRegistry.NATURE_MAGIC_RESIST, SoundRegistry.NATURE_CAST);
    public static final RegistryObject<SchoolType> EVOCATION = school(EVOCATION_RESOURCE, 0xB6B6B6, AttributeRegistry.EVOCATION_SPELL_POWER, AttributeRegistry.EVOCATION_MAGIC_RESIST, SoundRegistry.EVOCATION_CAST);

    private static RegistryObject<SchoolType> school(ResourceLocation id, int colour, RegistryObject<Attribute> power, RegistryObject<Attribute> resist, RegistryObject<net.minecraft.sounds.SoundEvent> sound) {
        String name = id.m_135815_();
        return SCHOOLS.register(name, () -> new SchoolType(id,
                TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("irons_spellbooks", name + "_focus")),
                Component.m_237115_("school.irons_spellbooks." + name).m_130938_(style -> style.m_178520_(colour)),
                LazyOptional.of(power::get), LazyOptional.of(resist::get), LazyOptional.of(sound::get),
                ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("irons_spellbooks", name + "_magic"))));
    }

    /** The school with this id; unknown ids give evocation, Iron's fallback school. */
    public static SchoolType getSchool(ResourceLocation id) {
        SchoolType school = id == null ? null : REGISTRY.get().getValue(id);
        return school == null ? EVOCATION.get() : school;
    }
}
