// Stand-in for Iron's ParticleRegistry: the Iron's particle types the mod sends (blastwave and simple ones in ParticleHelper).
package io.redspace.ironsspellbooks.registries;

import com.mojang.serialization.Codec;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleRegistry {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "irons_spellbooks");

    public static final RegistryObject<ParticleType<BlastwaveParticleOptions>> BLASTWAVE_PARTICLE = PARTICLES.register("blastwave",
            () -> new ParticleType<BlastwaveParticleOptions>(true, BlastwaveParticleOptions.DESERIALIZER) {
                public Codec<BlastwaveParticleOptions> m_7652_() { return BlastwaveParticleOptions.CODEC; }
            });
    public static final RegistryObject<SimpleParticleType> CLEANSE_PARTICLE = PARTICLES.register("cleanse", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SUNBEAM_PARTICLE = PARTICLES.register("sunbeam", () -> new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> FIRE_PARTICLE = PARTICLES.register("fire", () -> new SimpleParticleType(false));
}
