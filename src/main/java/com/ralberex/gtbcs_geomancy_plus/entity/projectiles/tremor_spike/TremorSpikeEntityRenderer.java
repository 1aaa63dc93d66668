/*
 * Draws the tremor spike through GeckoLib with the spike model, scaling it up 30% on every axis
 * and turning it by the negated entity yaw before the normal render runs. The push and pop around
 * that call keep both transforms from leaking into whatever is rendered afterward.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.tremor_spike;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TremorSpikeEntityRenderer extends GeoEntityRenderer<TremorSpikeEntity> {
    public TremorSpikeEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TremorSpikeEntityModel());
    }
	
	@Override
	public void m_7392_(TremorSpikeEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		poseStack.m_85836_();
		// Apply size scaling (30% bigger)
		float scaleFactor = 1.3f;
		poseStack.m_85841_(scaleFactor, scaleFactor, scaleFactor);
		poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
		poseStack.m_85849_();
	}
}
