// Stand-in for the helper library's GSLCurioUtils: curio look-ups on an entity.
package com.ralberex.spelllib.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import top.theillusivec4.curios.api.CuriosApi;

public final class GSLCurioUtils {
    private GSLCurioUtils() {}

    /** Whether the entity wears the item in any curio slot. */
    public static boolean getWearingCurio(LivingEntity entity, Item item) {
        return CuriosApi.getCurios(entity).values().stream().anyMatch(stack -> stack.m_150930_(item));
    }
}
