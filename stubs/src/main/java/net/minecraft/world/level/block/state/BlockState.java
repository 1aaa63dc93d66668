// Stand-in for Minecraft's BlockState: a block's (single) state with its shape, air, replaceable and fluid facts.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final VoxelShape shape;
    private final boolean collides, occludes, replaceable, air;
    private final FluidState fluid;

    public BlockState(Block block, VoxelShape shape, boolean collides, boolean occludes, boolean replaceable, boolean air, boolean water) {
        this.block = block; this.shape = air ? Shapes.m_83040_() : shape; this.collides = collides;
        this.occludes = occludes; this.replaceable = replaceable; this.air = air;
        this.fluid = water ? FluidState.WATER : FluidState.EMPTY;
    }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return TagKey.contains(tag, BuiltInRegistries.f_256975_.m_7981_(block)); }
    public boolean m_60795_() { return air; }
    public boolean m_247087_() { return replaceable; }
    public FluidState m_60819_() { return fluid; }
    public RenderShape m_60799_() { return air ? RenderShape.INVISIBLE : RenderShape.MODEL; }
    public RenderShape getRenderShape() { return m_60799_(); }
    /**
     * Ignores level and position; the real call lets the block's shape depend on them.
     */
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return shape; }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return collides ? shape : Shapes.m_83040_(); }
    /** A full collision box that also hides its neighbours' faces. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return occludes && collides && shape == Shapes.m_83144_(); }
    /**
     * Ignores the face, unlike the real check of that face's support shape.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return collides && shape == Shapes.m_83144_(); }
    public boolean m_60815_() { return collides; }
    /** isValidSpawn: a mob may stand on a sturdy top face. */
    public boolean m_60643_(BlockGetter level, BlockPos pos, EntityType<?> type) { return m_60783_(level, pos, Direction.UP); }

    /**
     * Only the id, where the real state prints Block{id} and its properties.
     */
    @Override public String toString() { return block.toString(); }
}
