/*
 * Declares the mod's custom entity types as deferred entries on one Forge DeferredRegister keyed
 * by the mod id. Each field pairs a registry name with a supplier that builds its EntityType from
 * a Builder chain. No type is constructed until Forge fires the entity-type registry event after
 * register(IEventBus) has attached the register to the mod bus. Other code reaches a type through
 * the RegistryObject fields, whose get() only works after that point. Mobs and summons use the
 * MONSTER category and the spell entities use MISC. Each field's id string is built from the same
 * namespace and path as its registry name.
 */
package com.ralberex.gtbcs_geomancy_plus.init;

import com.bobmowzie.mowziesmobs.server.entity.umvuthana.MaskType;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedEntityEarthSpike;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedEntityFissure;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSolarBeamEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedSunstrikeEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster.GeoGrandmasterEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.mobs.geomancer.GeomancerEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker.ChunkerEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.crying_obsidian_cluster.CryingObsidianClusterEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt.DripstoneBoltEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder.ErodingBoulderEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.large_amethyst_cluster.LargeAmethystClusterEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.obsidian_wall_pillar.WallPillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar.PetrivisePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar.ResonatePillarEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator.ResonatorEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike.TremorSpikeEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.summons.SummonedUmvuthanaCrane;
import com.ralberex.gtbcs_geomancy_plus.entity.summons.SummonedUmvuthanaRaptor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The class listens on the mod event bus, which carries registry and setup events rather than
 * in-game ones.
 */
@Mod.EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = Mod.EventBusSubscriber.Bus.MOD)
public class GGEntities {

    /**
     * Example of the full id an entry gets: the name "resonator" becomes
     * gtbcs_geomancy_plus:resonator in the entity-type registry.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "gtbcs_geomancy_plus");
    /**
     * Calling this first runs the class's static initialisers, which register all the fields below
     * with ENTITIES in declaration order, so placing the method above them is harmless; it must be
     * given the mod event bus during mod construction or no type is registered.
     */
    public static void register(IEventBus eventBus) {
        ENTITIES.register(eventBus);
    }

    //Baseline Entities
    public static final RegistryObject<EntityType<GeomancerEntity>> GEOMANCER_ENTITY = ENTITIES.register("geomancer",
            () -> EntityType.Builder.m_20704_(GeomancerEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 2.0F).m_20702_(64)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geomancer").toString()));
    /**
     * Uses the same chain and values as the geomancer entry (0.6F, 2.0F, 64); only the constructor
     * and the names differ.
     */
    public static final RegistryObject<EntityType<GeoGrandmasterEntity>> GEO_GRANDMASTER_ENTITY = ENTITIES.register("geo_grandmaster",
            () -> EntityType.Builder.m_20704_(GeoGrandmasterEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 2.0F).m_20702_(64)
                    .m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "geo_grandmaster").toString()));

    //Geo Spell Entities
    public static final RegistryObject<EntityType<TremorSpikeEntity>> TREMOR_SPIKE = ENTITIES.register("tremor_spike",
            () -> EntityType.Builder.<TremorSpikeEntity>m_20704_(TremorSpikeEntity::new, MobCategory.MISC).m_20699_(0.6F, 1.9F).m_20719_().m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "tremor_spike").toString()));
    /**
     * This entry and the obsidian wall pillar, like the tremor spike above, add m_20719_ to the
     * chain; the other spell entities leave it out.
     */
    public static final RegistryObject<EntityType<PetrivisePillarEntity>> PETRIVISE_PILLAR = ENTITIES.register("petrivise_pillar",
            () -> EntityType.Builder.<PetrivisePillarEntity>m_20704_(PetrivisePillarEntity::new, MobCategory.MISC).m_20699_(1.0F, 5.0F).m_20719_().m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "petrivise_pillar").toString()));
    public static final RegistryObject<EntityType<WallPillarEntity>> OBSIDIAN_WALL_PILLAR = ENTITIES.register("obsidian_wall_pillar",
            () -> EntityType.Builder.<WallPillarEntity>m_20704_(WallPillarEntity::new, MobCategory.MISC).m_20699_(1.0F, 4.0F).m_20719_().m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "obsidian_wall_pillar").toString()));
    /**
     * Passes 4 to m_20702_, where the other MISC entries that call it pass 64.
     */
    public static final RegistryObject<EntityType<ErodingBoulderEntity>> ERODING_BOULDER = ENTITIES.register("eroding_boulder",
            () -> EntityType.Builder.<ErodingBoulderEntity>m_20704_(ErodingBoulderEntity::new, MobCategory.MISC).m_20699_(1F, 1F).m_20702_(4).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "eroding_boulder").toString()));
    /**
     * The chunker and the seismic ride skip m_20702_ altogether, so whatever the builder holds by
     * default applies to them.
     */
    public static final RegistryObject<EntityType<ChunkerEntity>> CHUNKER =ENTITIES.register("chunker",
            () -> EntityType.Builder.<ChunkerEntity>m_20704_(ChunkerEntity::new, MobCategory.MISC).m_20699_(4F, 3F).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "chunker").toString()));
    public static final RegistryObject<EntityType<SeismicRideEntity>> SEISMIC_RIDE =ENTITIES.register("seismic_ride",
            () -> EntityType.Builder.<SeismicRideEntity>m_20704_(SeismicRideEntity::new, MobCategory.MISC).m_20699_(3F, 3F).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "seismic_ride").toString()));
    /**
     * The lowercase f suffix on 0.65f is the same float literal as 0.65F elsewhere; the suffix
     * case has no effect.
     */
    public static final RegistryObject<EntityType<DripstoneBoltEntity>> DRIPSTONE_BOLT =ENTITIES.register("dripstone_bolt",
            () -> EntityType.Builder.<DripstoneBoltEntity>m_20704_(DripstoneBoltEntity::new, MobCategory.MISC).m_20699_(0.65f, 0.65f).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "dripstone_bolt").toString()));
    public static final RegistryObject<EntityType<ResonatePillarEntity>> RESONATE_PILLAR = ENTITIES.register("resonate_pillar",
            () -> EntityType.Builder.<ResonatePillarEntity>m_20704_(ResonatePillarEntity::new, MobCategory.MISC).m_20699_(1.0F, 3.5F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "resonate_pillar").toString()));
    public static final RegistryObject<EntityType<ResonatorEntity>> RESONATOR = ENTITIES.register("resonator",
            () -> EntityType.Builder.<ResonatorEntity>m_20704_(ResonatorEntity::new, MobCategory.MISC).m_20699_(0.5F, 1.75F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "resonator").toString()));
    /**
     * The large amethyst and crying obsidian clusters use identical values (1.0F, 3.2F, 64) and
     * differ only in class and name.
     */
    public static final RegistryObject<EntityType<LargeAmethystClusterEntity>> LARGE_AMETHYST_CLUSTER = ENTITIES.register("large_amethyst_cluster",
            () -> EntityType.Builder.<LargeAmethystClusterEntity>m_20704_(LargeAmethystClusterEntity::new, MobCategory.MISC).m_20699_(1.0F, 3.2F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "large_amethyst_cluster").toString()));
    public static final RegistryObject<EntityType<CryingObsidianClusterEntity>> CRYING_OBSIDIAN_CLUSTER = ENTITIES.register("crying_obsidian_cluster",
            () -> EntityType.Builder.<CryingObsidianClusterEntity>m_20704_(CryingObsidianClusterEntity::new, MobCategory.MISC).m_20699_(1.0F, 3.2F).m_20702_(64).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "crying_obsidian_cluster").toString()));
    //Extended entity types
    private static EntityType.Builder<ExtendedSunstrikeEntity> sunstrikeBuilder() {
        // Returns a new builder on every call and is only invoked inside a supplier, so the
        // builder is made when Forge creates the registry entry rather than at class load.
        return EntityType.Builder.m_20704_(ExtendedSunstrikeEntity::new, MobCategory.MISC);
    }
    /**
     * The sunstrike and the solar beam pass 0.1F, 0.1F to m_20699_, the smallest values given
     * anywhere in this class.
     */
    public static final RegistryObject<EntityType<ExtendedSunstrikeEntity>> EXTENDED_SUNSTRIKE = ENTITIES.register("extended_sunstrike",
            () -> sunstrikeBuilder().m_20699_(0.1F, 0.1F).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "extended_sunstrike").toString()));
    private static EntityType.Builder<ExtendedSolarBeamEntity> solarBeamBuilder() {
        return EntityType.Builder.m_20704_(ExtendedSolarBeamEntity::new, MobCategory.MISC);
    }
    /**
     * setUpdateInterval(1) is Forge's builder setting for the number of ticks between tracking
     * updates, so this beam is refreshed to clients every tick; the fissure and both summons use
     * the same setting.
     */
    public static final RegistryObject<EntityType<ExtendedSolarBeamEntity>> EXTENDED_SOLAR_BEAM = ENTITIES.register("extended_solar_beam",
            () -> solarBeamBuilder().m_20699_(0.1F, 0.1F).setUpdateInterval(1).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "extended_solar_beam").toString()));
    /**
     * Built without a helper or an explicit type argument; the constructor reference alone fixes
     * the builder's entity type.
     */
    public static final RegistryObject<EntityType<ExtendedEntityFissure>> EXTENDED_FISSURE = ENTITIES.register("extended_fissure",
            () -> EntityType.Builder.m_20704_(ExtendedEntityFissure::new, MobCategory.MISC).m_20699_(1F, 1F).setUpdateInterval(1).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "extended_fissure").toString()));
    public static final RegistryObject<EntityType<ExtendedEntityEarthSpike>> EXTENDED_EARTH_SPIKE = ENTITIES.register("extended_earth_spike",
            () -> EntityType.Builder.<ExtendedEntityEarthSpike>m_20704_(ExtendedEntityEarthSpike::new, MobCategory.MISC).m_20699_(0.8F, 2F).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "extended_earth_spike").toString()));

    //Spell Monsters
    public static final RegistryObject<EntityType<SummonedUmvuthanaCrane>> SUMMONED_UMVUTHANA_CRANE = ENTITIES.register("summoned_umvuthana_crane", () -> EntityType.Builder.<SummonedUmvuthanaCrane>m_20704_(SummonedUmvuthanaCrane::new, MobCategory.MONSTER).m_20699_(MaskType.FEAR.entityWidth, MaskType.FEAR.entityHeight).m_20702_(8).setUpdateInterval(1).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "summoned_umvuthana_crane").toString()));
    /**
     * Mirrors the crane entry but takes the values for m_20699_ from MaskType.FURY instead of
     * MaskType.FEAR; both summons pass 8 to m_20702_ and use the MONSTER category.
     */
    public static final RegistryObject<EntityType<SummonedUmvuthanaRaptor>> SUMMONED_UMVUTHANA_RAPTOR = ENTITIES.register("summoned_umvuthana_raptor", () -> EntityType.Builder.<SummonedUmvuthanaRaptor>m_20704_(SummonedUmvuthanaRaptor::new, MobCategory.MONSTER).m_20699_(MaskType.FURY.entityWidth, MaskType.FURY.entityHeight).m_20702_(8).setUpdateInterval(1).m_20712_(ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "summoned_umvuthana_raptor").toString()));

    /**
     * Wraps a builder made by the caller in a supplier that only applies m_20712_ with the bare
     * registry name, without the mod namespace that the fields above put in their id strings.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
        // The lambda captures the builder, so the builder exists before registration and is reused
        // if the supplier runs more than once.
        return ENTITIES.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
    }
}
