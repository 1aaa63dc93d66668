// Stand-in for Mowzie's ParticleHandler: the library's registered particle types (the terrain chip).
package com.bobmowzie.mowziesmobs.client.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleHandler {
    public static final DeferredRegister<ParticleType<?>> REG = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "mowziesmobs");
    /**
     * This is the only particle type here, whereas the library registers many more.
     */
    public static final RegistryObject<SimpleParticleType> TERRAIN = REG.register("terrain", () -> new SimpleParticleType(false));
}
