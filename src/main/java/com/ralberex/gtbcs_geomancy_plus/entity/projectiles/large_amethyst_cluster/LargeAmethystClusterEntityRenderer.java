package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.large_amethyst_cluster;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer for Large Amethyst Cluster entity.
 * Applies a 2x scale to the entity model for visual impact.
 */
public class LargeAmethystClusterEntityRenderer extends GeoEntityRenderer<LargeAmethystClusterEntity> {

    public LargeAmethystClusterEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new LargeAmethystClusterEntityModel());
    }

    @Override
    public void m_7392_(LargeAmethystClusterEntity entity, float entityYaw, float partialTick,
                      PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The scale is applied between this call and the one after super. Keeping the pair
        // balanced confines the 2x scale to this entity's draw. The collision box itself is not
        // scaled.
        poseStack.m_85836_();

        // Scale up the rendering by 2x
        float scale = 2.0f;
        poseStack.m_85841_(scale, scale, scale);

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }
}
