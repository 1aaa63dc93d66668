/*
 * Draws the pillar with GeckoLib using WallPillarEntityModel, and adds an emissive layer drawn
 * from a separate layer texture. Before the normal GeckoLib pass, the pose is turned about
 * Axis.f_252436_ by the negated entity yaw. That turn sits inside a push/pop pair, so it applies
 * only to this entity.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.obsidian_wall_pillar;

import com.ralberex.spelllib.render.GSLRenderEmissiveLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WallPillarEntityRenderer extends GeoEntityRenderer<WallPillarEntity> {
    public static final ResourceLocation LAYER_TEXTURE = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "textures/models/entity/wall_pillar/wall_pillar_layer.png");

    public WallPillarEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WallPillarEntityModel());

        // The layer is built once in the constructor, so every pillar shares one layer drawn with
        // LAYER_TEXTURE.
        addRenderLayer(new GSLRenderEmissiveLayer<>(this,
            RenderType.m_110488_(LAYER_TEXTURE), 1f, 1f, 1f, 1f));
    }

    @Override
    public void m_7392_(WallPillarEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Paired with m_85849_ after super.m_7392_, so the extra rotation does not leak into later
        // rendering.
        poseStack.m_85836_();
        // Rotate the model to the entity's yaw
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entityYaw));
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
