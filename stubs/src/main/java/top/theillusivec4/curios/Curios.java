// Stand-in for Curios' main mod class: the mod itself; its slots and wearing logic live in CuriosApi.
package top.theillusivec4.curios;

import net.minecraftforge.fml.common.Mod;

@Mod(Curios.MODID)
public class Curios {
    public static final String MODID = "curios";

    public Curios() {
    }
}
