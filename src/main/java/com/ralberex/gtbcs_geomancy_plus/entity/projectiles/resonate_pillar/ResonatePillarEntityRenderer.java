/*
 * Draws the resonate pillar with GeckoLib. The model comes from ResonatePillarEntityModel, two
 * glow layers are attached once at construction, and each render turns the pose stack by the
 * entity yaw before handing off to the inherited drawing.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

import com.ralberex.spelllib.render.GSLRenderEmissiveLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ResonatePillarEntityRenderer extends GeoEntityRenderer<ResonatePillarEntity> {

    // Texture for the passive glow layer
    private static final ResourceLocation BASE_LAYER_TEXTURE = new ResourceLocation(
        "gtbcs_geomancy_plus",
        "textures/models/entity/resonate_pillar/resonate_pillar_layer_passive.png"
    );

    /**
     * The passive glow layer is added first and the stage-dependent ResonatePillarEntityLayer
     * second. Both receive this renderer so that they can redraw its model.
     */
    public ResonatePillarEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ResonatePillarEntityModel());

        // Add emissive layer for passive enchantment glow
        addRenderLayer(new GSLRenderEmissiveLayer<>(this,
            RenderType.m_110488_(BASE_LAYER_TEXTURE),
            0.8f));

        // Add custom emissive layer for dynamic stage textures
        addRenderLayer(new ResonatePillarEntityLayer(this));
    }

    /**
     * As in the petrivise renderer, the rotation comes before super.m_7392_, so the inherited
     * drawing receives the already turned pose stack.
     */
    @Override
    public void m_7392_(ResonatePillarEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
