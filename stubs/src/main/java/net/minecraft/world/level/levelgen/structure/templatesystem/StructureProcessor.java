// Stand-in for Minecraft's StructureProcessor: changes each block of a structure template as it is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public abstract class StructureProcessor {
    @Nullable
    public StructureTemplate.StructureBlockInfo m_7382_(LevelReader level, BlockPos piecePos, BlockPos pieceBottomCenter,
            StructureTemplate.StructureBlockInfo local, StructureTemplate.StructureBlockInfo global, StructurePlaceSettings settings) {
        return global;
    }

    protected abstract StructureProcessorType<?> m_6953_();
}
