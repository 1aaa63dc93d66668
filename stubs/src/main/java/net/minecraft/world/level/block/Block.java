// Stand-in for Minecraft's Block: a block type with one default state; its id comes from BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        defaultState = new BlockState(this, properties.shape, properties.hasCollision, properties.occludes, properties.replaceable, properties.air, properties.water);
    }

    public BlockState m_49966_() { return defaultState; }
    public BlockState defaultBlockState() { return defaultState; }

    /** asItem: the item registered under the same id. */
    public Item m_5456_() { return BuiltInRegistries.f_257033_.m_7745_(BuiltInRegistries.f_256975_.m_7981_(this)); }

    /** The registered block with this id ("stone" or "ns:path"), air when unknown. */
    public static Block byName(String id) {
        Block b = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id));
        return b == null ? Blocks.f_50016_ : b;
    }

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return id == null ? "unregistered" : id.toString();
    }
}
