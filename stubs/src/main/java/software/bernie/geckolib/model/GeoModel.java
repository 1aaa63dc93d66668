// Stand-in for GeckoLib's GeoModel: names an animatable's model, texture and animation files and runs its controllers.
package software.bernie.geckolib.model;

import com.google.gson.JsonObject;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.GeckoLibCache;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import standin.Out;

public abstract class GeoModel<T extends GeoAnimatable> {
    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.m_110458_(texture);
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // A missing model gives an empty one here; GeckoLib's GeoModel throws when the model is
        // not in its cache.
        return GeckoLibCache.getBakedModel(location);
    }

    /** Runs each controller of the instance at the animatable's clock and prints what it plays. */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> state, int printId) {
        // The animation file is read from the classpath on every call rather than from a cache.
        JsonObject animations = GeckoLibCache.getAnimations(getAnimationResource(animatable));
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        double tick = animatable.getTick(animatable) + state.getPartialTick();
        if (manager.getAnimationControllers().isEmpty()) Out.print("render   no animation controllers");
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(state, tick, animations, printId);
            RawAnimation.Stage stage = controller.getCurrentStage();
            RawAnimation last = controller.getCurrentRawAnimation();
            Out.print("render   controller %s: %s", controller.getName(), stage != null ? stage
                    : last == null ? "stopped" : "finished " + last.getAnimationStages().get(last.getAnimationStages().size() - 1));
        }
    }
}
