// Stand-in for Minecraft's StructureTemplate: its block entries (position, state, block-entity data) and their placement through the processors.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    /** The blocks, at positions local to the template's corner (the stand-in's templates are given, not loaded). */
    public final List<StructureBlockInfo> blocks = new ArrayList<>();

    /**
     * placeInWorld: every block, moved by the offset, goes through the processors in order (a null
     * result drops it); then the processed blocks are set.
     */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        List<StructureBlockInfo> processed = new ArrayList<>();
        for (StructureBlockInfo local : blocks) {
            BlockPos p = local.f_74675_();
            StructureBlockInfo info = new StructureBlockInfo(offset.m_7918_(p.m_123341_(), p.m_123342_(), p.m_123343_()), local.f_74676_(), local.f_74677_());
            for (StructureProcessor processor : settings.m_74411_()) {
                if (info != null) info = processor.m_7382_(level, offset, pos, local, info, settings);
            }
            if (info != null) processed.add(info);
        }
        for (StructureBlockInfo info : processed) level.m_7731_(info.f_74675_(), info.f_74676_(), flags);
        return !blocks.isEmpty();
    }

    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_, @Nullable CompoundTag f_74677_) {}
}
