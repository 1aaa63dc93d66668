package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws DripstoneBoltEntity with DripstoneBoltEntityModel, turned to face its direction of travel.
 * GeckoLib does not rotate entities that are not living, so the turn is applied here.
 */
public class DripstoneBoltEntityRenderer extends GeoEntityRenderer<DripstoneBoltEntity> {

    public DripstoneBoltEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DripstoneBoltEntityModel());
    }

    @Override
    public void m_7392_(DripstoneBoltEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The push here and the pop after the super call keep the turn to this bolt.
        poseStack.m_85836_();

        // Yaw comes from horizontal motion and pitch from vertical over horizontal speed. For
        // example, motion (0, 1, 1) gives yaw 0° and pitch 45°.
        Vec3 motion = entity.m_20184_();
        double horizontalDist = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        float rotationY = (float) (Mth.m_14136_(motion.f_82479_, motion.f_82481_) * (180.0D / Math.PI));
        float rotationX = (float) (Mth.m_14136_(motion.f_82480_, horizontalDist) * (180.0D / Math.PI));

        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationY));
        // Pitch is negated so that upward motion tilts the tip up around X.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(-rotationX));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
