// Stand-in for Minecraft's VoxelShape: a block's collision shape, here one box or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) { this.box = box; }

    public boolean m_83281_() { return box == null; }
    public double m_83297_(Direction.Axis axis) { return box == null ? Double.NEGATIVE_INFINITY : axis.m_6150_(box.maxX, box.maxY, box.maxZ); }
    public AABB m_83215_() {
        if (box == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }
}
