// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed; holds the processors run on its blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

public class StructurePlaceSettings {
    private final List<StructureProcessor> processors = new ArrayList<>();

    /** addProcessor */
    public StructurePlaceSettings m_74383_(StructureProcessor processor) {
        processors.add(processor);
        return this;
    }

    /** getProcessors */
    public List<StructureProcessor> m_74411_() { return processors; }
}
