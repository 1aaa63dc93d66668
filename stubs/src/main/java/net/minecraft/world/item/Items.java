// Stand-in for Minecraft's Items: the vanilla items the mod names, registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Items {
    /** AIR */
    public static final Item f_41852_ = register("air");
    /** DRIPSTONE_BLOCK */
    public static final Item f_151054_ = register("dripstone_block");
    /** CALCITE */
    public static final Item f_151047_ = register("calcite");
    /** TUFF */
    public static final Item f_151048_ = register("tuff");
    /** MOSS_BLOCK */
    public static final Item f_151016_ = register("moss_block");
    /** EMERALD */
    public static final Item f_42616_ = register("emerald");
    /** CRYING_OBSIDIAN */
    public static final Item f_42754_ = register("crying_obsidian");

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.f_257033_, name, new Item(new Item.Properties()));
    }
}
