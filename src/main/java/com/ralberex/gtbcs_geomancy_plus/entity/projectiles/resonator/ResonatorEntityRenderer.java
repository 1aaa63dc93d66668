/*
 * Draws a resonator with GeckoLib, using ResonatorEntityModel for geometry plus two glow layers: a
 * passive layer at a fixed 0.8 and ResonatorEntityLayer, whose strength follows the entity's
 * synced brightness. Rendering rotates the pose by the negated yaw around Y inside a push/pop
 * pair, then hands off to the GeckoLib renderer.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonator;

import com.ralberex.spelllib.render.GSLRenderEmissiveLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ResonatorEntityRenderer extends GeoEntityRenderer<ResonatorEntity> {
    
    /**
     * Texture for the steady glow layer, separate from the pulsing texture used by
     * ResonatorEntityLayer.
     */
    public static final ResourceLocation PASSIVE_EMISSIVE_TEXTURE = 
        new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/resonator/resonator_layer_passive.png");

    public ResonatorEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ResonatorEntityModel());
        
        // Layers are added in this order, so the fixed-brightness glow is added before the pulsing
        // one.
        addRenderLayer(new GSLRenderEmissiveLayer<>(this, 
            RenderType.m_110488_(PASSIVE_EMISSIVE_TEXTURE), 
            0.8f)); // Fixed brightness
            
        // Energy vein layer with pulsing glow
        addRenderLayer(new ResonatorEntityLayer(this));
    }
    
    @Override
    public void m_7392_(ResonatorEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The push here and the pop after the call keep the yaw rotation from reaching anything
        // rendered after this entity.
        poseStack.m_85836_();
        
        // Rotate by the negated yaw around the Y-axis
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
