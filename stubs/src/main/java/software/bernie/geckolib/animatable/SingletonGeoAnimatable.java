// Stand-in for GeckoLib's SingletonGeoAnimatable: an animatable with one object for many instances (items); synced ones may trigger animations from the server.
package software.bernie.geckolib.animatable;

import java.util.HashSet;
import java.util.Set;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Set<GeoAnimatable> SYNCED = new HashSet<>();

    /** Lets server-side triggerAnim reach the client for this animatable. */
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }
}
