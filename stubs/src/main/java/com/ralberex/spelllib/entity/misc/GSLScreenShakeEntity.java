// Stand-in for the helper library's GSLScreenShakeEntity: a camera shake at a point that reaches the players within its radius, weaker with distance.
package com.ralberex.spelllib.entity.misc;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import standin.Out;

public final class GSLScreenShakeEntity {
    private GSLScreenShakeEntity() {}

    /**
     * Shakes every player within radius of pos for duration ticks (ramping in over fadeIn and out over fadeOut);
     * the strength falls off linearly to 0 at the radius.
     */
    public static void createScreenShake(Level level, Vec3 pos, float radius, float magnitude, int duration, int fadeIn, int fadeOut, boolean fromCast) {
        if (level.f_46443_) return;
        for (Player player : level.m_45976_(Player.class, new AABB(pos, pos).m_82400_(radius))) {
            double distance = player.m_20182_().m_82554_(pos);
            if (distance > radius) continue;
            float strength = (float) (magnitude * (1.0 - distance / radius));
            Out.print("shake #%d %.4f for %d ticks (in %d, out %d)", player.m_19879_(), strength, duration, fadeIn, fadeOut);
        }
    }
}
