/*
 * Runs the mod's common setup step, which registers the instance message handling.
 */
package com.ralberex.gtbcs_geomancy_plus.setup;

import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

public class GGModSetup {

	public static void init(FMLCommonSetupEvent event) {
		GGInstanceMessages.register();
	}
}
