// Stand-in for Mowzie's Mobs' MMSounds: the library's sound events through a DeferredRegister (id = field name in lower case).
package com.bobmowzie.mowziesmobs.server.sound;

import com.bobmowzie.mowziesmobs.MowziesMobs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class MMSounds {
    public static final DeferredRegister<SoundEvent> REG = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MowziesMobs.MODID);

    /**
     * Only the sounds listed below are registered in this stub, while Mowzie's Mobs registers many
     * more for its other mobs and items, so any other Mowzie's sound id has no event here.
     */
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_BOULDER_CHARGE = reg("effect_geomancy_boulder_charge");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_BREAK = reg("effect_geomancy_break");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_BREAK_LARGE_1 = reg("effect_geomancy_break_large_1");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_BREAK_LARGE_2 = reg("effect_geomancy_break_large_2");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_BREAK_MEDIUM_2 = reg("effect_geomancy_break_medium_2");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_CRUMBLE = reg("effect_geomancy_crumble");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_HIT_MEDIUM_1 = reg("effect_geomancy_hit_medium_1");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_HIT_MEDIUM_2 = reg("effect_geomancy_hit_medium_2");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_HIT_SMALL = reg("effect_geomancy_hit_small");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_RUMBLE_1 = reg("effect_geomancy_rumble_1");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_RUMBLE_2 = reg("effect_geomancy_rumble_2");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_RUMBLE_LOOP = reg("effect_geomancy_rumble_loop");
    public static final RegistryObject<SoundEvent> EFFECT_GEOMANCY_SMALL_CRASH = reg("effect_geomancy_small_crash");
    public static final RegistryObject<SoundEvent> ENTITY_BLUFF_ATTACK = reg("entity_bluff_attack");
    public static final RegistryObject<SoundEvent> ENTITY_BLUFF_DEATH = reg("entity_bluff_death");
    public static final RegistryObject<SoundEvent> ENTITY_BLUFF_SPIKE_EMERGE = reg("entity_bluff_spike_emerge");
    public static final RegistryObject<SoundEvent> ENTITY_SCULPTOR_HM = reg("entity_sculptor_hm");
    public static final RegistryObject<SoundEvent> ENTITY_SCULPTOR_HURT = reg("entity_sculptor_hurt");
    public static final RegistryObject<SoundEvent> ENTITY_SCULPTOR_LAUGH = reg("entity_sculptor_laugh");
    public static final RegistryObject<SoundEvent> ENTITY_UMVUTHANA_EMERGE = reg("entity_umvuthana_emerge");
    public static final RegistryObject<SoundEvent> ENTITY_UMVUTHANA_IDLE_1 = reg("entity_umvuthana_idle_1");
    public static final RegistryObject<SoundEvent> ENTITY_UMVUTHI_BURST = reg("entity_umvuthi_burst");
    public static final RegistryObject<SoundEvent> SUNSTRIKE = reg("sunstrike");
    public static final RegistryObject<SoundEvent> LASER = reg("laser");

    private MMSounds() {}

    private static RegistryObject<SoundEvent> reg(String name) {
        return REG.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(MowziesMobs.MODID, name)));
    }
}
