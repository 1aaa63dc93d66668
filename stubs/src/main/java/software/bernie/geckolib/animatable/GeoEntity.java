// Stand-in for GeckoLib's GeoEntity: an animated entity; its clock is its tick count; triggerAnim plays a triggerable animation.
package software.bernie.geckolib.animatable;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
    @Override
    default double getTick(Object entity) { return ((Entity) entity).f_19797_; }

    /** Starts the triggerable animation animName on the named controller (or on any that has it). */
    default void triggerAnim(@Nullable String controllerName, String animName) {
        Entity self = (Entity) this;
        getAnimatableInstanceCache().getManagerForId(self.m_19879_()).tryTriggerAnimation(controllerName, animName, self.m_19879_());
    }
}
