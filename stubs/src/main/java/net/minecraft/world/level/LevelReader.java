// Stand-in for Minecraft's LevelReader: block reads, chunks, heightmaps and sky checks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    ChunkAccess m_46865_(BlockPos pos);
    int m_6924_(Heightmap.Types type, int x, int z);
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
    /** canSeeSky: nothing that blocks motion above the position. */
    default boolean m_45527_(BlockPos pos) { return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_()); }
}
