// Stand-in for Minecraft's BlockBehaviour: a block's physical properties (collision, occlusion, replaceable, air, water).
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /**
     * Holds only a few settings; the real Properties also carries strength, sound, light, friction
     * and more.
     */
    public static class Properties {
        VoxelShape shape = Shapes.m_83144_();
        boolean hasCollision = true, occludes = true, replaceable, air, water;

        public static Properties m_284310_() { return new Properties(); }
        public Properties m_60910_() { hasCollision = false; occludes = false; return this; }
        public Properties m_280170_() { replaceable = true; return this; }
        Properties air() { air = true; replaceable = true; hasCollision = false; occludes = false; return this; }
        Properties water() { water = true; return this; }
        Properties shape(VoxelShape s) { shape = s; occludes = false; return this; }
    }
}
