// Stand-in for Iron's AnimationHolder: names a player cast animation (or "pass"/"none"), printed when a caster plays it.
package io.redspace.ironsspellbooks.api.util;

import java.util.Optional;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animation.RawAnimation;
import standin.Out;

public class AnimationHolder {
    private static final AnimationHolder PASS = new AnimationHolder(null, true, false, true);
    private static final AnimationHolder NONE = new AnimationHolder(null, true, false, false);

    private final String animationId;
    public final boolean isPass;
    public final boolean playOnce;
    public final boolean animatesLegs;

    public AnimationHolder(String animationId, boolean playOnce, boolean animatesLegs) {
        this(animationId, playOnce, animatesLegs, false);
    }

    public AnimationHolder(String animationId, boolean playOnce) {
        this(animationId, playOnce, false, false);
    }

    private AnimationHolder(String animationId, boolean playOnce, boolean animatesLegs, boolean isPass) {
        this.animationId = animationId;
        this.playOnce = playOnce;
        this.animatesLegs = animatesLegs;
        this.isPass = isPass;
    }

    /** Plays nothing and keeps whatever animation is running. */
    public static AnimationHolder pass() { return PASS; }

    /** No animation. */
    public static AnimationHolder none() { return NONE; }

    /** The animation a casting mob's GeckoLib model plays: the id's path in the model's animation file. */
    public Optional<RawAnimation> getForMob() {
        if (animationId == null) return Optional.empty();
        String name = animationId.substring(animationId.indexOf(':') + 1);
        return Optional.of(playOnce ? RawAnimation.begin().thenPlay(name) : RawAnimation.begin().thenLoop(name));
    }

    /** Plays this animation on the entity (printed); pass/none play nothing. */
    public void play(Entity entity) {
        if (animationId != null) Out.print("animation #%d %s", entity.m_19879_(), animationId);
    }
}
