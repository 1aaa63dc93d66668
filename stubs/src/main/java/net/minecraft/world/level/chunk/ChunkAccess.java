// Stand-in for Minecraft's ChunkAccess: one chunk column of a level; setting a block writes through to the level's block map.
package net.minecraft.world.level.chunk;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {
    private final LevelAccessor level;
    private final ChunkPos pos;

    public ChunkAccess(LevelAccessor level, ChunkPos pos) { this.level = level; this.pos = pos; }


    /** Sets a block inside this chunk; returns the previous state, or null when nothing changed. */
    @Nullable public BlockState m_6978_(BlockPos at, BlockState state, boolean moving) {
        BlockState old = level.m_8055_(at);
        if (old == state || !pos.equals(new ChunkPos(at))) return null;
        level.m_7731_(at, state, 2);
        return old;
    }
}
