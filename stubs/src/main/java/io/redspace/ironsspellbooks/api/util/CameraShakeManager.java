// Stand-in for Iron's CameraShakeManager: keeps active camera shakes (printed when added) until they run out.
package io.redspace.ironsspellbooks.api.util;

import standin.Out;

import java.util.ArrayList;
import java.util.List;

public class CameraShakeManager {
    public static final List<CameraShakeData> cameraShakeData = new ArrayList<>();

    public static void addCameraShake(CameraShakeData data) {
        cameraShakeData.add(data);
        Out.print("shake %d ticks radius %.2f at %.2f %.2f %.2f", data.duration, data.radius, data.origin.f_82479_, data.origin.f_82480_, data.origin.f_82481_);
    }

    /** Called once per server tick: ages the shakes and drops finished ones. */
    public static void tick() {
        cameraShakeData.removeIf(d -> ++d.tickCount >= d.duration);
    }
}
