/*
 * Registers the mod's seven status effects through one DeferredRegister for the MobEffect registry
 * under the mod id. Each effect is created from its class's no-argument constructor only when
 * Forge runs registration. Other code fetches an effect through these RegistryObject fields, which
 * resolve only after register(IEventBus) has attached the register to the mod event bus.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.effects.AegisEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.Casting.CastingEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.ErodeEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.GeoSpellPowerEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.SeismicRideTimerEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.SolarStormEffect;
import com.ralberex.gtbcs_geomancy_plus.effects.TremorStepEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class GGEffects {
    /**
     * Entries get full ids of the form namespace:path, so the erode effect becomes
     * gtbcs_geomancy_plus:erode; each path must be unique within this register.
     */
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "gtbcs_geomancy_plus");

    public static final RegistryObject<MobEffect> SOLAR_STORM_EFFECT = MOB_EFFECTS.register("solar_storm", SolarStormEffect::new);
    public static final RegistryObject<MobEffect> CASTING_EFFECT = MOB_EFFECTS.register("casting", CastingEffect::new);
    public static final RegistryObject<MobEffect> TREMOR_STEP_EFFECT = MOB_EFFECTS.register("tremor_step_effect", TremorStepEffect::new);
    public static final RegistryObject<MobEffect> ERODE_EFFECT = MOB_EFFECTS.register("erode", ErodeEffect::new);
    public static final RegistryObject<MobEffect> SEISMIC_RIDE_TIMER_EFFECT = MOB_EFFECTS.register("seismic_ride_timer", SeismicRideTimerEffect::new);
    public static final RegistryObject<MobEffect> AEGIS_EFFECT = MOB_EFFECTS.register("aegis", AegisEffect::new);
    public static final RegistryObject<MobEffect> GEO_SPELL_POWER = MOB_EFFECTS.register("geo_spell_power", GeoSpellPowerEffect::new);
    /**
     * This must run with the mod event bus during mod construction; if it is called later or not
     * at all, the fields stay unresolved and get() on them fails.
     */
    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
