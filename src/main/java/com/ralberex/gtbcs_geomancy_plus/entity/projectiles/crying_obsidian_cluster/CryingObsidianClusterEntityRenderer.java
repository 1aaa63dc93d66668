package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.crying_obsidian_cluster;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the cluster at double size, with the glow layer on top.
 */
public class CryingObsidianClusterEntityRenderer extends GeoEntityRenderer<CryingObsidianClusterEntity> {

    public CryingObsidianClusterEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CryingObsidianClusterEntityModel());

        // This registers the glow layer to be rendered
        this.addRenderLayer(new CryingObsidianClusterEntityLayer(this));
    }

    /**
     * The scale wraps everything drawn inside super, render layers included, so the glow layer
     * grows with the body.
     */
    @Override
    public void m_7392_(CryingObsidianClusterEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_(); // Save the current position, rotation, and scale

        // Increase the scale by 2 times on all axes (X, Y, Z)
        float scale = 2.0f;
        poseStack.m_85841_(scale, scale, scale);

        // Call the original rendering logic now that the scale has been applied
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_(); // Restore the original position, rotation, and scale ONLY AFTER everything is rendered
    }
}
