// Stand-in for Minecraft's WorldGenRegion: the view of a level that world generation writes through, centred on one chunk.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public class WorldGenRegion implements ServerLevelAccessor {
    private final ServerLevel level;
    private final ChunkPos center;

    public WorldGenRegion(ServerLevel level, ChunkPos center) { this.level = level; this.center = center; }

    public ChunkPos m_143488_() { return center; }
    public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); }
    /**
     * Writes anywhere go straight to the level in this stub, whereas Minecraft's region refuses
     * writes outside its writable area.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return level.m_7731_(pos, state, flags); }
    public ChunkAccess m_46865_(BlockPos pos) { return new ChunkAccess(this, new ChunkPos(pos)); }
    public int m_6924_(Heightmap.Types type, int x, int z) { return level.m_6924_(type, x, z); }
    public RandomSource m_213780_() { return level.m_213780_(); }
    public long m_46468_() { return level.m_46468_(); }
}
