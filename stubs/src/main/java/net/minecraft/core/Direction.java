// Stand-in for Minecraft's Direction: the six block faces with their unit steps and axes.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z), WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    private final int dx, dy, dz;
    private final Axis axis;

    Direction(int dx, int dy, int dz, Axis axis) { this.dx = dx; this.dy = dy; this.dz = dz; this.axis = axis; }

    public int m_122429_() { return dx; }
    public int m_122430_() { return dy; }
    public int m_122431_() { return dz; }

    /** The face whose normal is nearest to the vector. */
    public static Direction m_122372_(double x, double y, double z) {
        Direction best = NORTH; double bestDot = -Double.MAX_VALUE;
        for (Direction d : values()) { double dot = x * d.dx + y * d.dy + z * d.dz; if (dot > bestDot) { bestDot = dot; best = d; } }
        return best;
    }

    public enum Axis {
        X, Y, Z;
        public double m_6150_(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
    }
}
