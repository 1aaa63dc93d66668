package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.chunker;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws ChunkerEntity with ChunkerEntityModel's fixed boulder resources, turning the pose by the
 * negated entity yaw before drawing.
 */
public class ChunkerEntityRenderer extends GeoEntityRenderer<ChunkerEntity> {

    /**
     * Constructor for the renderer.
     * @param renderManager The context from the registry event.
     */
    public ChunkerEntityRenderer(EntityRendererProvider.Context renderManager) {
        // Passes the GeoModel instance to the super constructor.
        super(renderManager, new ChunkerEntityModel());
    }

    /**
     * This method is called every frame to render the entity.
     * It is used here to manually apply rotation to the entity's PoseStack.
     */
    @Override
    public void m_7392_(ChunkerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The save here and the restore after the super call must stay paired; otherwise the yaw
        // rotation carries over into whatever is drawn next on this stack.
        poseStack.m_85836_(); // Save the current state of the PoseStack.

        // Rotate around the Y axis by the entity's yaw.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));

        // Call the superclass's render method to perform the actual rendering.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_(); // Restore the PoseStack to its original state.
    }
}
