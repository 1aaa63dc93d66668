// Stand-in for Iron's CameraShakeData: a camera shake of some ticks felt within a radius of an origin.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CameraShakeData {
    public final Level level;
    public final int duration;
    public final Vec3 origin;
    public final float radius;
    int tickCount;

    public CameraShakeData(Level level, int duration, Vec3 origin, float radius) {
        this.level = level;
        this.duration = duration;
        this.origin = origin;
        this.radius = radius;
    }
}
