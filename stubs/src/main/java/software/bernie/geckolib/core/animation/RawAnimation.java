// Stand-in for GeckoLib's RawAnimation: a sequence of named animations, each played once, looped or held on its last frame.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    /** One step: the animation's name in the animation file and how it plays ("once", "loop", "hold"). */
    public record Stage(String animationName, String loopType) {
        @Override
        public String toString() { return animationName + " (" + loopType + ")"; }
    }

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenPlay(String animationName) { return then(animationName, "once"); }

    public RawAnimation thenLoop(String animationName) { return then(animationName, "loop"); }

    public RawAnimation thenPlayAndHold(String animationName) { return then(animationName, "hold"); }

    private RawAnimation then(String animationName, String loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    @Override
    public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }

    @Override
    public int hashCode() { return stages.hashCode(); }
}
