// Stand-in for Minecraft's BlockParticleOption: block-textured particles (break dust) of a given block state.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    public static final ParticleOptions.Deserializer<BlockParticleOption> f_123624_ = new ParticleOptions.Deserializer<>() {
        public BlockParticleOption m_5739_(ParticleType<BlockParticleOption> type, StringReader reader) {
            return new BlockParticleOption(type, Block.byName(reader.getRemaining().trim()).m_49966_());
        }
        public BlockParticleOption m_6507_(ParticleType<BlockParticleOption> type, FriendlyByteBuf buf) {
            return new BlockParticleOption(type, Block.byName(buf.m_130277_()).m_49966_());
        }
    };
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) { this.type = type; this.state = state; }

    public ParticleType<BlockParticleOption> m_6012_() { return type; }
    /**
     * Only the block travels, as its printed name, and reading gives its default state. Minecraft
     * sends the state by registry id.
     */
    public void m_7711_(FriendlyByteBuf buf) { buf.m_130070_(state.m_60734_().toString()); }
    public String m_5942_() { return type + " " + state.m_60734_(); }
}
