// Stand-in for Minecraft's ClipContext: a ray segment with which block shapes and fluids stop it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; }

    public Vec3 m_45702_() { return to; }
    public Vec3 m_45693_() { return from; }

    /** The shape that stops the ray in this cell: the block's (collision or outline) shape, or a full cell for a fluid it stops at. */
    public VoxelShape shapeAt(BlockGetter level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        VoxelShape s = block == Block.COLLIDER ? state.m_60812_(level, pos) : state.m_60808_(level, pos);
        FluidState f = state.m_60819_();
        return s.m_83281_() && fluid != Fluid.NONE && !f.m_76178_() ? Shapes.m_83144_() : s;
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
