// Stand-in for the spell library's GSLRenderEmissiveLayer: redraws the model with a given render type, full-bright, tinted.
package com.ralberex.spelllib.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GSLRenderEmissiveLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    private static final int FULL_BRIGHT = 15728880;
    private final RenderType renderType;
    private final float red, green, blue, alpha;

    /** Grey tint of the given brightness, opaque. */
    public GSLRenderEmissiveLayer(GeoRenderer<T> renderer, RenderType renderType, float brightness) {
        this(renderer, renderType, brightness, brightness, brightness, 1f);
    }

    /** The four numbers are taken as the red, green, blue and alpha of the tint. */
    public GSLRenderEmissiveLayer(GeoRenderer<T> renderer, RenderType renderType, float red, float green, float blue, float alpha) {
        super(renderer);
        this.renderType = renderType;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType baseType, MultiBufferSource bufferSource,
                       VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        getRenderer().actuallyRender(poseStack, animatable, bakedModel, renderType, bufferSource, bufferSource.m_6299_(renderType), true,
                partialTick, FULL_BRIGHT, packedOverlay, red, green, blue, alpha);
    }
}
