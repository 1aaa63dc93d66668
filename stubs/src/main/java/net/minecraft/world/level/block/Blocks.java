// Stand-in for Minecraft's Blocks: the vanilla blocks the mods name, registered into BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Registers only a few vanilla blocks, each as a plain Block with one state, so none has the
 * special behaviour of its real subclass.
 */
public class Blocks {
    public static final Block f_50016_ = reg("air", props().air());
    public static final Block f_50069_ = reg("stone", props());
    public static final Block f_50440_ = reg("grass_block", props());
    public static final Block f_50493_ = reg("dirt", props());
    public static final Block DIRT = f_50493_;
    public static final Block f_50652_ = reg("cobblestone", props());
    public static final Block f_50752_ = reg("bedrock", props());
    public static final Block f_49994_ = reg("gravel", props());
    public static final Block f_50129_ = reg("clay", props());
    public static final Block f_50080_ = reg("obsidian", props());
    public static final Block f_50723_ = reg("crying_obsidian", props());
    public static final Block f_50137_ = reg("basalt", props());
    public static final Block f_50334_ = reg("andesite", props());
    public static final Block f_50387_ = reg("polished_andesite", props());
    public static final Block f_152537_ = reg("dripstone_block", props());
    public static final Block f_152550_ = reg("deepslate", props());
    public static final Block f_152551_ = reg("cobbled_deepslate", props());
    public static final Block f_152555_ = reg("polished_deepslate", props());
    /**
     * Always the upward-facing shape; the real cluster's shape follows its facing.
     */
    public static final Block f_152492_ = reg("amethyst_cluster", props().shape(Shapes.m_83048_(0.1875, 0, 0.1875, 0.8125, 0.4375, 0.8125)));
    public static final Block f_50125_ = reg("snow", props().m_60910_().m_280170_());
    public static final Block f_50034_ = reg("grass", plant());
    public static final Block f_50035_ = reg("fern", plant());
    public static final Block f_50359_ = reg("tall_grass", plant());
    public static final Block f_50360_ = reg("large_fern", plant());
    public static final Block f_50036_ = reg("dead_bush", plant());
    public static final Block f_50037_ = reg("seagrass", plant().water());
    public static final Block f_50038_ = reg("tall_seagrass", plant().water());
    public static final Block f_50575_ = reg("kelp", props().m_60910_().water());
    public static final Block f_50576_ = reg("kelp_plant", props().m_60910_().water());

    private static BlockBehaviour.Properties props() { return BlockBehaviour.Properties.m_284310_(); }
    private static BlockBehaviour.Properties plant() { return props().m_60910_().m_280170_(); }

    private static Block reg(String name, BlockBehaviour.Properties p) {
        return Registry.register(BuiltInRegistries.f_256975_, name, new Block(p));
    }
}
