// Stand-in for Minecraft's Vec3: an immutable double vector with the arithmetic the mods use.
package net.minecraft.world.phys;

import net.minecraft.core.Position;
import net.minecraft.util.Mth;

public class Vec3 implements Position {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public static final Vec3 ZERO = f_82478_;
    public final double f_82479_, f_82480_, f_82481_;
    public final double x, y, z;

    public Vec3(double x, double y, double z) { f_82479_ = this.x = x; f_82480_ = this.y = y; f_82481_ = this.z = z; }


    public double m_7096_() { return x; }
    public double m_7098_() { return y; }
    public double m_7094_() { return z; }

    /** The unit vector along a pitch and yaw in degrees, as an entity with that rotation looks. */
    public static Vec3 m_82498_(float xRot, float yRot) {
        double f = xRot * Math.PI / 180, g = -yRot * Math.PI / 180;
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }
    public Vec3 m_82541_() { double l = m_82553_(); return l < 1.0E-4 ? f_82478_ : new Vec3(x / l, y / l, z / l); }
    public Vec3 m_82490_(double s) { return new Vec3(x * s, y * s, z * s); }
    public Vec3 m_82520_(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.x, v.y, v.z); }
    public Vec3 m_82492_(double dx, double dy, double dz) { return m_82520_(-dx, -dy, -dz); }
    public Vec3 m_82546_(Vec3 v) { return m_82492_(v.x, v.y, v.z); }
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    public double m_82556_() { return x * x + y * y + z * z; }
    public double m_82554_(Vec3 v) { return Math.sqrt(m_82557_(v)); }
    public double m_82557_(Vec3 v) { double dx = v.x - x, dy = v.y - y, dz = v.z - z; return dx * dx + dy * dy + dz * dz; }
    /** Rotates around the Y axis by the angle in radians. */
    public Vec3 m_82524_(float a) { double c = Mth.m_14089_(a), s = Mth.m_14031_(a); return new Vec3(x * c + z * s, y, z * c - x * s); }
    /** Rotates around the X axis by the angle in radians. */

    public Vec3 add(double dx, double dy, double dz) { return m_82520_(dx, dy, dz); }
    public Vec3 subtract(Vec3 v) { return m_82546_(v); }
    public double length() { return m_82553_(); }
    public double distanceToSqr(Vec3 v) { return m_82557_(v); }

    @Override public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return Double.hashCode(x) * 961 + Double.hashCode(y) * 31 + Double.hashCode(z); }
    @Override public String toString() { return String.format(java.util.Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z); }
}
