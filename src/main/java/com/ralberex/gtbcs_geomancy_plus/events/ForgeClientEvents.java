/*
 * Subscribes to the Forge event bus on the client side only, but declares no handlers, so nothing
 * runs from it.
 */
package com.ralberex.gtbcs_geomancy_plus.events;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gtbcs_geomancy_plus", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ForgeClientEvents {
}
