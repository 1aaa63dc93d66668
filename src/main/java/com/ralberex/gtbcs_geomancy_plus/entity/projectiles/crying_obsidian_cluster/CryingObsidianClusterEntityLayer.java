package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.crying_obsidian_cluster;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Glow overlay drawn on top of the base cluster model. Its strength is read from the entity every
 * frame.
 */
public class CryingObsidianClusterEntityLayer extends GeoRenderLayer<CryingObsidianClusterEntity> {

    // The texture for the glowing parts
    public static final ResourceLocation EMISSIVE_TEXTURE =
            new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/large_amethyst_cluster/crying_obsidian_cluster_layer.png");

    public CryingObsidianClusterEntityLayer(GeoRenderer<CryingObsidianClusterEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, CryingObsidianClusterEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Used as the RGB tint below, so 0.5 gives a half-strength glow. Alpha stays at 1.
        float glowIntensity = animatable.getEmissiveBrightness();

        // Don't render the glow layer if it's invisible
        if (glowIntensity <= 0.0f) {
            return;
        }

        // Use an emissive RenderType so the texture is bright in the dark
        RenderType glowRenderType = RenderType.m_110488_(EMISSIVE_TEXTURE);
        // Glow vertices go into the glow type's own buffer, not the buffer passed in, which
        // belongs to the base render type.
        VertexConsumer vertexConsumer = bufferSource.m_6299_(glowRenderType);

        // Must pair with the restore at the end. An unbalanced stack would shift everything drawn
        // afterwards.
        poseStack.m_85836_(); // Save the current transformation state

        // Use GeckoLib's own helper method to render.
        // It uses the same animation data but draws a different texture on top.
        this.getRenderer().actuallyRender(
                poseStack,
                animatable,
                bakedModel,
                glowRenderType,
                bufferSource,
                vertexConsumer,
                true, // isReRender
                partialTick,
                15728880, // Full bright lighting for max emissiveness
                OverlayTexture.f_118083_, // No overlay
                glowIntensity, glowIntensity, glowIntensity, 1.0F // RGBA Color/alpha
        );

        poseStack.m_85849_(); // Restore the transformation state
    }
}
