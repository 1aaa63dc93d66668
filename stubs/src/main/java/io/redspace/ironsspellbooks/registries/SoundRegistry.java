// Stand-in for Iron's SoundRegistry: the Iron's sound events the mod and the schools play.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SoundRegistry {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "irons_spellbooks");

    public static final RegistryObject<SoundEvent> TRADER_NO = sound("entity.wandering_magic_trader.no");
    public static final RegistryObject<SoundEvent> EARTHQUAKE_IMPACT = sound("spell.earthquake.impact");
    public static final RegistryObject<SoundEvent> FIRE_CAST = sound("cast.generic.fire");
    public static final RegistryObject<SoundEvent> HOLY_CAST = sound("cast.generic.holy");
    public static final RegistryObject<SoundEvent> NATURE_CAST = sound("cast.generic.nature");
    public static final RegistryObject<SoundEvent> EVOCATION_CAST = sound("cast.generic.evocation");

    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("irons_spellbooks", name)));
    }
}
