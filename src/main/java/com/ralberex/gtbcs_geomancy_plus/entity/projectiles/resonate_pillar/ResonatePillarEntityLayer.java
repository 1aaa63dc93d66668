/*
 * Adds a glow pass on top of the resonate pillar's normal GeckoLib render. The entity's emissive
 * brightness decides whether the pass runs and how bright it is, and its stage picks one of two
 * textures. The model is then drawn a second time into a buffer built from that texture.
 * ResonatePillarEntityRenderer registers this layer, so render runs as part of each draw of the
 * entity.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.resonate_pillar;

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
 * Custom emissive layer for Resonate Pillar that supports different textures per stage.
 */
public class ResonatePillarEntityLayer extends GeoRenderLayer<ResonatePillarEntity> {

    // Texture paths for each stage
    public static final ResourceLocation BASE_EMISSIVE_TEXTURE = new ResourceLocation(
            "gtbcs_geomancy_plus",
            "textures/models/entity/resonate_pillar/resonate_pillar_layer_base.png"
    );

    public static final ResourceLocation RESONATE_EMISSIVE_TEXTURE = new ResourceLocation(
            "gtbcs_geomancy_plus",
            "textures/models/entity/resonate_pillar/resonate_pillar_layer_resonate.png"
    );


    public ResonatePillarEntityLayer(GeoRenderer<ResonatePillarEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, ResonatePillarEntity animatable, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {

        // A brightness of zero or below returns before any buffer is requested, so no glow
        // vertices are emitted for that frame.
        float glowIntensity = animatable.getEmissiveBrightness();

        // Only render emissive layer if there's glow
        if (glowIntensity <= 0f) {
            return;
        }

        ResourceLocation emissiveTexture = getEmissiveTexture(animatable);
        RenderType glowRenderType = RenderType.m_110488_(emissiveTexture);
        VertexConsumer vertexConsumer = bufferSource.m_6299_(glowRenderType);

        // Render emissive layer with full brightness
        poseStack.m_85836_();
        // The same baked model is redrawn with isReRender set to true, since the main pass has
        // already drawn it. Red, green and blue all take the brightness value while alpha stays at
        // 1.0, so a brightness of 0.5 draws the stage texture at half colour and 1.0 draws it at
        // full colour.
        getRenderer().actuallyRender(
            poseStack,
                animatable,
                bakedModel,
                glowRenderType,
                bufferSource,
                vertexConsumer,
                true, // isReRender
                partialTick,
                15728880, // Full brightness packed light (0xF000F0)
                OverlayTexture.f_118083_, // No overlay
                glowIntensity, // Red
                glowIntensity, // Green
                glowIntensity, // Blue
                1.0f  // Full alpha
        );
        poseStack.m_85849_();
    }

    /**
     * Returns the appropriate emissive texture based on current stage.
     */
    private ResourceLocation getEmissiveTexture(ResonatePillarEntity animatable) {
        ResonatePillarEntity.Stage stage = animatable.getStage();

        // The stage must not be null, because a switch on an enum throws on null. STAGE_0 and any
        // stage not listed both fall back to the base texture.
        switch (stage) {
            case STAGE_1, STAGE_2, STAGE_3 -> {
                return RESONATE_EMISSIVE_TEXTURE;
            }
            case STAGE_0 -> {
                return BASE_EMISSIVE_TEXTURE;
            }
            default -> {
                return BASE_EMISSIVE_TEXTURE;
            }
        }
    }
}
