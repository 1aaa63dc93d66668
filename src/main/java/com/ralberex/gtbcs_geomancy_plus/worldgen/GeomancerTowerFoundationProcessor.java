package com.ralberex.gtbcs_geomancy_plus.worldgen;

import com.ralberex.gtbcs_geomancy_plus.init.GGStructureProcessors;
import com.mojang.serialization.Codec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.NotNull;

/**
 * Fills the ground beneath the tower's base blocks. It writes straight into the chunk instead of
 * returning extra block infos.
 */
public class GeomancerTowerFoundationProcessor extends StructureProcessor {

    /**
     * This processor has no settings, so every decoded instance is the same.
     */
    public static final Codec<GeomancerTowerFoundationProcessor> CODEC = Codec.unit(GeomancerTowerFoundationProcessor::new);
    // Maximum distance to extend foundation downwards
    private static final int MAX_FOUNDATION_DEPTH = 48;

    @Nullable
    @Override
    public StructureTemplate.StructureBlockInfo m_7382_(@NotNull LevelReader levelReader, @NotNull BlockPos jigsawPiecePos, @NotNull BlockPos jigsawPieceBottomCenterPos, StructureTemplate.@NotNull StructureBlockInfo blockInfoLocal, StructureTemplate.StructureBlockInfo blockInfoGlobal, StructurePlaceSettings structurePlacementData) {
        BlockState currentBlock = blockInfoGlobal.f_74676_();

        // Only process if this is a base block of our tower
        if (!isBaseBlock(currentBlock)) {
            return blockInfoGlobal;
        }

        // Only process the lowest layers of the template (local y of 1 or less)
        if (blockInfoLocal.f_74675_().m_123342_() > 1) {
            return blockInfoGlobal;
        }

        // Skip blocks outside the chunk currently being generated
        if (levelReader instanceof WorldGenRegion worldGenRegion) {
            if (!worldGenRegion.m_143488_().equals(new ChunkPos(blockInfoGlobal.f_74675_())))
                return blockInfoGlobal;
        }

        // Extend the foundation column downwards
        extendFoundationColumn(levelReader, blockInfoGlobal.f_74675_(), currentBlock);

        // Always returned unchanged; only the blocks below are written here.
        return blockInfoGlobal;
    }

    /**
     * Check if the block is one of the possible base/foundation blocks used in the tower
     */
    private boolean isBaseBlock(BlockState state) {
        return state.m_60713_(Blocks.f_152537_) ||
                state.m_60713_(Blocks.f_50334_) ||
                state.m_60713_(Blocks.f_50387_) ||
                state.m_60713_(Blocks.f_152551_) ||
                state.m_60713_(Blocks.f_152555_);
    }

    /**
     * Extend the foundation column downwards until we hit solid ground or reach max depth
     */
    private void extendFoundationColumn(LevelReader levelReader, BlockPos startPos, BlockState blockType) {
        // The column starts one block below. The block itself is still placed from the returned
        // info.
        BlockPos.MutableBlockPos mutablePos = startPos.m_122032_().m_122173_(Direction.DOWN);
        BlockState currentState = levelReader.m_8055_(mutablePos);

        int blocksPlaced = 0;

        // Keep extending downward until we find solid ground or reach max depth
        while (blocksPlaced < MAX_FOUNDATION_DEPTH &&
                mutablePos.m_123342_() > levelReader.m_141937_() &&
                mutablePos.m_123342_() < levelReader.m_151558_() &&
                shouldExtendFoundation(levelReader, mutablePos, currentState)) {

            // The column uses the same state as the base block above it.
            levelReader.m_46865_(mutablePos).m_6978_(mutablePos, blockType, false);

            mutablePos.m_122173_(Direction.DOWN);
            currentState = levelReader.m_8055_(mutablePos);
            blocksPlaced++;
        }
    }

    /**
     * Determine if we should continue extending the foundation
     */
    private boolean shouldExtendFoundation(LevelReader levelReader, BlockPos pos, BlockState state) {
        // Extend through air, fluids, listed plant blocks and other replaceable blocks
        return state.m_60795_() || // Air
                !levelReader.m_6425_(pos).m_76178_() || // Contains fluid
                state.m_60713_(Blocks.f_50125_) ||
                state.m_60713_(Blocks.f_50359_) ||
                state.m_60713_(Blocks.f_50034_) ||
                state.m_60713_(Blocks.f_50035_) ||
                state.m_60713_(Blocks.f_50360_) ||
                state.m_60713_(Blocks.f_50036_) ||
                state.m_60713_(Blocks.f_50037_) ||
                state.m_60713_(Blocks.f_50038_) ||
                state.m_60713_(Blocks.f_50575_) ||
                state.m_60713_(Blocks.f_50576_) ||
                state.m_247087_(); // Any other replaceable block
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        // This type must be registered before any template using this processor is loaded.
        return GGStructureProcessors.GEOMANCER_TOWER_FOUNDATION.get();
    }
}
