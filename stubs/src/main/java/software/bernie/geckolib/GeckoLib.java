// Stand-in for GeckoLib's mod class: the library mod the loader constructs before the mod.
package software.bernie.geckolib;

import net.minecraftforge.fml.common.Mod;

@Mod(GeckoLib.MOD_ID)
public class GeckoLib {
    public static final String MOD_ID = "geckolib";

    public GeckoLib() {}
}
