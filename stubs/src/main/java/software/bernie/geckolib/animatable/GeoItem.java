// Stand-in for GeckoLib's GeoItem: an animated item; each stack gets an instance id in its tag; triggerAnim plays an animation on a stack's controller.
package software.bernie.geckolib.animatable;

import java.util.concurrent.atomic.AtomicLong;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import standin.Out;

public interface GeoItem extends SingletonGeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";
    AtomicLong NEXT_ID = new AtomicLong();

    /** The stack's instance id, kept in its tag; a new one is given on first use. */
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(ID_NBT_KEY)) tag.m_128356_(ID_NBT_KEY, NEXT_ID.incrementAndGet());
        return tag.m_128454_(ID_NBT_KEY);
    }

    /** The stack's instance id, or Long.MAX_VALUE when it has none. */
    static long getId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(ID_NBT_KEY) ? tag.m_128454_(ID_NBT_KEY) : Long.MAX_VALUE;
    }

    /** Items animate on the client's clock: the local player's age. */
    @Override
    default double getTick(Object stack) {
        Entity player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        return player == null ? 0 : player.f_19797_;
    }

    /** From the server: plays the triggerable animation on the stack instance's controller; relatedEntity is the holder. */
    default void triggerAnim(Entity relatedEntity, long instanceId, @Nullable String controllerName, String animName) {
        if (!SYNCED.contains(this)) {
            Out.print("animation #%d %s not sent: %s is not a synced animatable", relatedEntity.m_19879_(), animName, getClass().getSimpleName());
            return;
        }
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName, relatedEntity.m_19879_());
    }
}
