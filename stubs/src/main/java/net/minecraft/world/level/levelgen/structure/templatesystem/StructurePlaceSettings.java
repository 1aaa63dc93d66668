// Stand-in for Minecraft's StructurePlaceSettings: how a template is placed (passed through to processors).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {}
