/*
 * Creates one instance of each of this mod's geo and holy spells and queues it in a deferred
 * register for Iron's Spells' spell registry, keyed by the spell's own name. All spell fields are
 * static finals, so they are filled when the class loads, before any call to register can run.
 * Every entry is therefore queued before the register is bound to the event bus, and after that
 * the deferred register accepts no new entries. Other code, such as the geo echo curio, reads the
 * spells through the returned RegistryObjects.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.ralberex.gtbcs_geomancy_plus.spells.geo.ChunkerSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.CrystallineConduitSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.DripstoneBoltSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.EarthshatterSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.ErodingBoulderSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.FissureSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.GeoConductorSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.PetriviseSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.PillarOfTheResoundingEarthSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.SeismicSurfSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.TremorSpikeSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.TremorStepSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.WeepingClusterSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.geo.WeepingWallSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.holy.SolarBeamSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.holy.SolarChorusSpell;
import com.ralberex.gtbcs_geomancy_plus.spells.holy.SolarStormSpell;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class GGSpells {
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "gtbcs_geomancy_plus");

    /**
     * The registry path comes from getSpellName, so each spell must report a distinct name that is
     * valid as a resource path; two spells with the same name clash in the deferred register. The
     * caller builds the spell eagerly, and the supplier hands back that same instance each time
     * rather than constructing a new one.
     */
    public static RegistryObject<AbstractSpell> registerSpell(AbstractSpell spell) {
        return SPELLS.register(spell.getSpellName(), () -> spell);
    }

    /**
     * Call this once during mod construction with the mod event bus. Entries only become present
     * when the registry event fires, so calling get on any field before then throws.
     */
    public static void register(IEventBus eventBus) {
        SPELLS.register(eventBus);
    }

    /**
     * Geo school spells. The declaration order only sets the order in which entries are queued; it
     * has no effect on their ids.
     */
    public static final RegistryObject<AbstractSpell> FISSURE_SPELL = registerSpell(new FissureSpell());
    public static final RegistryObject<AbstractSpell> TREMOR_SPIKE_SPELL = registerSpell(new TremorSpikeSpell());
    public static final RegistryObject<AbstractSpell> TREMOR_STEP_SPELL = registerSpell(new TremorStepSpell());
    public static final RegistryObject<AbstractSpell> ERODING_BOULDER_SPELL = registerSpell(new ErodingBoulderSpell());
    public static final RegistryObject<AbstractSpell> CHUNKER_SPELL = registerSpell(new ChunkerSpell());
    public static final RegistryObject<AbstractSpell> SEISMIC_SURF = registerSpell(new SeismicSurfSpell());
    public static final RegistryObject<AbstractSpell> DRIPSTONE_BOLT = registerSpell(new DripstoneBoltSpell());
    public static final RegistryObject<AbstractSpell> PILLAR_OF_THE_RESOUNDING_EARTH = registerSpell(new PillarOfTheResoundingEarthSpell());
    public static final RegistryObject<AbstractSpell> GEO_CONDUCTOR_SPELL = registerSpell(new GeoConductorSpell());
    public static final RegistryObject<AbstractSpell> PETRIVISE_SPELL = registerSpell(new PetriviseSpell());
    public static final RegistryObject<AbstractSpell> WEEPING_WALL_SPELL = registerSpell(new WeepingWallSpell());
    public static final RegistryObject<AbstractSpell> CRYSTALLINE_CONDUIT = registerSpell(new CrystallineConduitSpell());
    public static final RegistryObject<AbstractSpell> WEEPING_CLUSTER_SPELL = registerSpell(new WeepingClusterSpell());
    public static final RegistryObject<AbstractSpell> EARTHSHATTER_SPELL = registerSpell(new EarthshatterSpell());

    /**
     * Holy school spells, queued in the same deferred register and namespace as the geo spells.
     */
    public static final RegistryObject<AbstractSpell> SOLAR_STORM_SPELL = registerSpell(new SolarStormSpell());
    public static final RegistryObject<AbstractSpell> SOLAR_BEAM_SPELL = registerSpell(new SolarBeamSpell());
    public static final RegistryObject<AbstractSpell> SOLAR_CHORUS = registerSpell(new SolarChorusSpell());


}
