// Stand-in for Mowzie's AdvancedTerrainParticle: a block-textured chip particle; spawning one prints it (client-side visual).
package com.bobmowzie.mowziesmobs.client.particle;

import com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent;
import java.util.Arrays;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.Out;

public class AdvancedTerrainParticle {
    public static void spawnTerrainParticle(Level level, ParticleType<?> type, double x, double y, double z, double motionX, double motionY,
                                            double motionZ, double rotation, double scale, double drag, double duration, BlockState state,
                                            ParticleComponent... components) {
        // This only prints; level, motion, rotation and drag are ignored, whereas the library
        // spawns a real particle.
        Out.print("particles %s x1 at %.2f %.2f %.2f (%s, scale %.2f, %d ticks, %s)", type, x, y, z, state, scale, (int) duration,
                Arrays.toString(components));
    }
}
