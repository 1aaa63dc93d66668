/*
 * Supplies the server-side data that the mod's living entities need, through two Forge mod-bus
 * events that fire on both client and server. Attribute creation gives each listed living entity
 * type its attribute set. The Umvuthana crane and raptor reuse the library's own attribute sets,
 * so the summoned copies start with the same attribute set as the library's creatures. Spawn
 * placement registration then sets where and under which rule the geo grandmaster may spawn
 * naturally.
 */
package com.ralberex.gtbcs_geomancy_plus.setup;

import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthanaCrane;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthanaRaptor;
import com.ralberex.gtbcs_geomancy_plus.entity.mobs.geo_grandmaster.GeoGrandmasterEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.mobs.geomancer.GeomancerEntity;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride.SeismicRideEntity;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = Mod.EventBusSubscriber.Bus.MOD)
public class GGCommonSetup {

	@SubscribeEvent
	public static void onAttributeCreate(EntityAttributeCreationEvent event) {
		// The builder from each entity class is finished with m_22265_ before being stored, since
		// the event takes the finished attribute set. A living type left out of this method has no
		// attribute set registered here.
		event.put(GGEntities.GEOMANCER_ENTITY.get(), GeomancerEntity.prepareAttributes().m_22265_());
		event.put(GGEntities.GEO_GRANDMASTER_ENTITY.get(), GeoGrandmasterEntity.prepareAttributes().m_22265_());
		event.put(GGEntities.SUMMONED_UMVUTHANA_CRANE.get(),
				EntityUmvuthanaCrane.createAttributes().m_22265_());
		event.put(GGEntities.SUMMONED_UMVUTHANA_RAPTOR.get(),
				EntityUmvuthanaRaptor.createAttributes().m_22265_());
		event.put(GGEntities.SEISMIC_RIDE.get(), SeismicRideEntity.prepareAttributes().m_22265_());
	}

	@SubscribeEvent
	public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
		// REPLACE overrides any placement already registered for the grandmaster type. It spawns
		// on the ground at the heightmap that ignores leaves, and only where
		// checkGrandmasterSpawnRules allows.
		event.register(
				GGEntities.GEO_GRANDMASTER_ENTITY.get(), 
				SpawnPlacements.Type.ON_GROUND, 
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				GeoGrandmasterEntity::checkGrandmasterSpawnRules, 
				SpawnPlacementRegisterEvent.Operation.REPLACE);
	}
}
