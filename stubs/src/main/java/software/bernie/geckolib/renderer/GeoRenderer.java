// Stand-in for GeckoLib's GeoRenderer: the shared render flow (resources, animations, base pass, layers); a pass is printed, not drawn.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import standin.Out;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    List<GeoRenderLayer<T>> getRenderLayers();

    /** The id of the animatable instance whose controllers run. */
    long getInstanceId(T animatable);

    /**
     * Names and checks the model, texture and animation files, runs the controllers (printed as
     * "animation #printId ..."), draws the base pass, then each layer in order, in one pushed pose.
     */
    default void defaultRender(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, float partialTick,
                               int packedLight, boolean isMoving, int printId) {
        GeoModel<T> model = getGeoModel();
        ResourceLocation modelId = model.getModelResource(animatable);
        ResourceLocation texture = model.getTextureResource(animatable);
        Out.print("render   model %s texture %s animations %s (%s)", modelId, texture, model.getAnimationResource(animatable),
                model.getClass().getSimpleName());
        BakedGeoModel baked = model.getBakedModel(modelId);
        model.handleAnimations(animatable, getInstanceId(animatable), new AnimationState<>(animatable, 0, 0, partialTick, isMoving), printId);
        poseStack.m_85836_();
        RenderType renderType = model.getRenderType(animatable, texture);
        VertexConsumer buffer = bufferSource.m_6299_(renderType);
        actuallyRender(poseStack, animatable, baked, renderType, bufferSource, buffer, false, partialTick, packedLight,
                OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (GeoRenderLayer<T> layer : getRenderLayers()) {
            Out.print("render   layer %s", layer.getClass().getSimpleName());
            layer.render(poseStack, animatable, baked, renderType, bufferSource, buffer, partialTick, packedLight, OverlayTexture.f_118083_);
        }
        poseStack.m_85849_();
    }

    /** One pass of the model: prints render type, light, colour and pose, checks the texture, fills the buffer. */
    default void actuallyRender(PoseStack poseStack, T animatable, BakedGeoModel model, RenderType renderType,
                                MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        Out.print("render   draw %s light %d/%d colour %.2f %.2f %.2f %.2f pose %s (%d bones, %d cubes)", renderType,
                (packedLight & 0xFFFF) >> 4, packedLight >>> 20 & 0xF, red, green, blue, alpha, poseStack.describe(),
                model.bones().size(), model.cubes());
        GeckoLibCache.exists(renderType.texture(), "texture");
        for (int i = 0; i < model.cubes(); i++) buffer.addCube();
    }
}
