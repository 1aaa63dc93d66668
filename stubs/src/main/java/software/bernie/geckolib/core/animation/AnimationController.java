// Stand-in for GeckoLib's AnimationController: runs its state handler, plays the chosen RawAnimation stage by stage, and triggerable animations.
package software.bernie.geckolib.core.animation;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import standin.Out;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    protected final String name;
    protected final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation triggeredAnimation;
    private RawAnimation nextAnimation;
    private RawAnimation currentAnimation;
    private int stage;
    private double stageStart;
    private boolean stopped = true;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() { return name; }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerableAnimations.put(animName, animation);
        return this;
    }

    /** Starts a registered triggerable animation; it overrides the state handler until it ends. */
    public boolean tryTriggerAnimation(String animName, int printId) {
        RawAnimation anim = triggerableAnimations.get(animName);
        if (anim == null) return false;
        triggeredAnimation = anim;
        currentAnimation = null;
        Out.print("animation #%d %s (triggered on %s)", printId, animName, name);
        return true;
    }

    public void setAnimation(RawAnimation animation) { nextAnimation = animation; }

    public RawAnimation getCurrentRawAnimation() { return currentAnimation; }

    /** The stage playing now, or null when nothing plays. */
    public RawAnimation.Stage getCurrentStage() {
        return stopped || currentAnimation == null ? null : currentAnimation.getAnimationStages().get(stage);
    }

    /**
     * Runs one animation step at the given tick: the handler (unless a triggered animation plays)
     * picks the animation; a new one starts from its first stage, else stages advance by their
     * lengths ("animation_length" in seconds in the animation file). New stages are printed.
     * animations maps the animation file's names to their JSON (null when the file is missing).
     */
    public void process(AnimationState<T> state, double tick, JsonObject animations, int printId) {
        state.withController(this);
        RawAnimation wanted;
        if (triggeredAnimation != null) {
            wanted = triggeredAnimation;
        } else {
            nextAnimation = null;
            if (stateHandler.handle(state) == PlayState.STOP || nextAnimation == null) {
                stopped = true;
                currentAnimation = null;
                return;
            }
            wanted = nextAnimation;
        }
        if (!wanted.equals(currentAnimation)) {
            currentAnimation = wanted;
            stage = 0;
            stageStart = tick;
            stopped = wanted.getAnimationStages().isEmpty();
            for (RawAnimation.Stage s : wanted.getAnimationStages())
                if (animations != null && !animations.has(s.animationName()))
                    Out.print("missing animation %s (controller %s)", s.animationName(), name);
            if (!stopped) printStage(printId);
            return;
        }
        List<RawAnimation.Stage> stages = currentAnimation.getAnimationStages();
        while (!stopped) {
            RawAnimation.Stage s = stages.get(stage);
            double length = lengthTicks(animations, s.animationName());
            if (s.loopType().equals("loop") || tick - stageStart < length) break;
            if (s.loopType().equals("hold") && stage == stages.size() - 1) break;
            stageStart += length;
            if (++stage == stages.size()) {
                stopped = true;
                stage = stages.size() - 1;
                triggeredAnimation = null;
            } else {
                printStage(printId);
            }
        }
    }

    private void printStage(int printId) {
        Out.print("animation #%d %s [%s]", printId, currentAnimation.getAnimationStages().get(stage), name);
    }

    private static double lengthTicks(JsonObject animations, String animName) {
        if (animations == null || !animations.has(animName)) return 0;
        JsonObject anim = animations.getAsJsonObject(animName);
        return anim.has("animation_length") ? anim.get("animation_length").getAsDouble() * 20 : 0;
    }
}
