// Stand-in for Minecraft's StructureProcessorType: a registered processor kind that gives its codec.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

public interface StructureProcessorType<P extends StructureProcessor> {
    Codec<P> m_74641_();
}
