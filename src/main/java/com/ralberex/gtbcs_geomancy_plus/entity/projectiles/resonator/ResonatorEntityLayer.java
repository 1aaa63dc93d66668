package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ResonatorEntityLayer extends GeoRenderLayer<ResonatorEntity> {
    
    public static final ResourceLocation BASE_EMISSIVE_TEXTURE = 
        new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/resonator/resonator_layer.png");
    
    public ResonatorEntityLayer(GeoRenderer<ResonatorEntity> entityRenderer) {
        super(entityRenderer);
    }
    
    @Override
    public void render(PoseStack poseStack, ResonatorEntity animatable, BakedGeoModel bakedModel, 
                      RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, 
                      float partialTick, int packedLight, int packedOverlay) {
        
        // Get the current emissive brightness from the entity
        float glowIntensity = animatable.getEmissiveBrightness();
        
        // Don't render if no glow
        if (glowIntensity <= 0.0f) {
            return;
        }
        
        // Create the emissive render type
        RenderType glowRenderType = RenderType.m_110488_(BASE_EMISSIVE_TEXTURE);
        VertexConsumer glowBuffer = bufferSource.m_6299_(glowRenderType);
        
        poseStack.m_85836_();
        
        // Render with emissive properties
        getRenderer().actuallyRender(
            poseStack,
            animatable,
            bakedModel,
            glowRenderType,
            bufferSource,
            glowBuffer,
            true,
            partialTick,
            15728880, // Maximum light level for emissive
            OverlayTexture.f_118083_, // No overlay
            glowIntensity, // Red channel with dynamic brightness
            glowIntensity, // Green channel with dynamic brightness  
            glowIntensity, // Blue channel with dynamic brightness
            1.0f   // Alpha
        );
        
        poseStack.m_85849_();
    }
}
