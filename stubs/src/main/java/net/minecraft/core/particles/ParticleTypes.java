// Stand-in for Minecraft's ParticleTypes: the vanilla particle types the mods name, registered into BuiltInRegistries.PARTICLE_TYPE.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = Registry.register(BuiltInRegistries.f_257034_, "block",
            new ParticleType<BlockParticleOption>(false, BlockParticleOption.f_123624_) {
                // The codec decodes every input to one fixed block's default state. Minecraft's
                // block particle codec reads the block state.
                public Codec<BlockParticleOption> m_7652_() { return Codec.unit(() -> new BlockParticleOption(this, Blocks.f_50069_.m_49966_())); }
            });
    public static final ParticleType<BlockParticleOption> BLOCK = f_123794_;
    public static final SimpleParticleType f_123746_ = simple("soul");
    public static final SimpleParticleType f_123759_ = simple("poof");
    public static final SimpleParticleType f_123777_ = simple("campfire_cosy_smoke");
    public static final SimpleParticleType f_123786_ = simple("dripping_obsidian_tear");
    public static final SimpleParticleType f_123787_ = simple("falling_obsidian_tear");
    public static final SimpleParticleType f_123789_ = simple("reverse_portal");
    public static final SimpleParticleType f_123809_ = simple("enchant");
    public static final SimpleParticleType f_123810_ = simple("end_rod");

    private static SimpleParticleType simple(String name) {
        return Registry.register(BuiltInRegistries.f_257034_, name, new SimpleParticleType(false));
    }
}
