/*
 * Draws the petrivise pillar through GeckoLib using a new PetrivisePillarEntityModel, turning the
 * pose stack by the entity yaw before the inherited rendering runs.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.petrivise_pillar;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PetrivisePillarEntityRenderer extends GeoEntityRenderer<PetrivisePillarEntity> {
    public PetrivisePillarEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PetrivisePillarEntityModel());
    }

    /**
     * The turn comes before the super.m_7392_ call so that the inherited drawing receives the
     * already rotated pose stack, while entityYaw itself is passed on unchanged.
     */
    @Override
    public void m_7392_(PetrivisePillarEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Rotate around the Y axis by the negated yaw
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();


    }



}
