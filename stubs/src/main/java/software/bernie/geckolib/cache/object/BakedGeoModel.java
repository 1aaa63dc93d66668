// Stand-in for GeckoLib's BakedGeoModel: a loaded .geo.json model, here its bone names and cube count.
package software.bernie.geckolib.cache.object;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public record BakedGeoModel(ResourceLocation resource, List<String> bones, int cubes) {
}
