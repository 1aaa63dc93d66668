package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.seismic_ride;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Redraws the model a second time with an emissive texture, tinted by the glow intensity.
 */
public class SeismicRideEntityLayer extends GeoRenderLayer<SeismicRideEntity> {
    public static final ResourceLocation EMISSIVE_TEXTURE = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/seismic_ride/seismic_ride_layer.png");

    public SeismicRideEntityLayer(GeoRenderer<SeismicRideEntity> entityRenderer) {
        super(entityRenderer);
    }

    /**
     * Renders the emissive texture layer for the Seismic Ride entity.
     * The glow intensity changes based on the animation state.
     */
    @Override
    public void render(PoseStack poseStack, SeismicRideEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        float glowIntensity = getGlowIntensity(animatable, partialTick);        
        RenderType glowRenderType = RenderType.m_110488_(EMISSIVE_TEXTURE);
        VertexConsumer glowBuffer = bufferSource.m_6299_(glowRenderType);
        // The push/pop pair must stay balanced so this layer's transforms do not leak into the
        // base render.
        poseStack.m_85836_();
        // 15728880 is the full-bright packed light value, so the glow ignores world lighting. The
        // intensity is used as an RGB tint with alpha 1, so 0 draws the layer black.
        getRenderer().actuallyRender(poseStack, animatable, bakedModel, glowRenderType, bufferSource, glowBuffer, true, partialTick, 15728880, OverlayTexture.f_118083_, glowIntensity, glowIntensity, glowIntensity, 1.0f);
        poseStack.m_85849_();
    }
    
    /**
     * Calculates the glow intensity based on the current animation state and time.
     * Uses a sine wave for smooth pulsing when resting.
     */
    private static float getGlowIntensity(SeismicRideEntity animatable, float partialTick) {
        float glowIntensity;
        if (animatable.isRestingInitial() || animatable.isRestingHover()) {
            float time = animatable.f_19797_ + partialTick;
            // Pulses between 0.3 and 1.0. At 0.15 radians per tick, one pulse lasts about 42
            // ticks; partialTick keeps it smooth between ticks.
            glowIntensity = 0.65f + 0.35f * Mth.m_14031_(time * 0.15f);
        } else if (animatable.isRising()) {
            glowIntensity = 0.8f; // Brighter glow during rising
        } else if (animatable.isGoingForward()) {
            glowIntensity = 1.0f; // Full glow when moving
        } else {
            // The layer is still rendered in this state, only with zero tint.
            glowIntensity = 0f; // No glow in other states
        }
        return glowIntensity;
    }
}
