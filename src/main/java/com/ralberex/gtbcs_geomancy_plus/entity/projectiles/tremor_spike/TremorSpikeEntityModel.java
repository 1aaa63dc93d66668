/*
 * Gives GeckoLib the tremor spike's assets: one shared geometry file and one shared animation
 * file, plus a texture picked for each entity from its synced variant. The texture therefore
 * follows the block the server detected under the spike, with dirt used when no other variant
 * applies.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TremorSpikeEntityModel extends GeoModel<TremorSpikeEntity> {
	public static final ResourceLocation modelResource = new ResourceLocation("gtbcs_geomancy_plus", "geo/tremor_spike.geo.json");
    public static final ResourceLocation dirtTextureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/tremor_spike/tremor_spike_dirt.png");
    public static final ResourceLocation grassTextureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/tremor_spike/tremor_spike_grass.png");
    public static final ResourceLocation cobblestoneTextureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/tremor_spike/tremor_spike_cobblestone.png");
    public static final ResourceLocation deepslateTextureResource = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/tremor_spike/tremor_spike_deepslate.png");
    public static final ResourceLocation animationResource = new ResourceLocation("gtbcs_geomancy_plus", "animations/tremor_spike.animation.json");

    @Override
    public ResourceLocation getModelResource(TremorSpikeEntity object) {
        return modelResource;
    }

    /**
     * Checks grass, cobblestone and deepslate in turn and returns dirt for everything else, so an
     * unset or unknown variant value still renders with the dirt texture. For example, variant 2
     * gives the cobblestone texture, while 7 gives dirt. Because the variant is synced data, each
     * client picks the same texture the server's detection chose.
     */
    @Override
    public ResourceLocation getTextureResource(TremorSpikeEntity object) {
        if (object.isGrassVariant()) {
            return grassTextureResource;
        } else if (object.isCobblestoneVariant()) {
            return cobblestoneTextureResource;
        } else if (object.isDeepslateVariant()) {
            return deepslateTextureResource;
        } else {
            return dirtTextureResource; // Default to dirt
        }
    }

    @Override
    public ResourceLocation getAnimationResource(TremorSpikeEntity animatable) {
        return animationResource;
    }
}
