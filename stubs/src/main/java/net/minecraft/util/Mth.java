// Stand-in for Minecraft's Mth: the math helpers the mods call (trig, floor, clamp, lerp).
package net.minecraft.util;

public final class Mth {

    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    public static int m_14045_(int v, int lo, int hi) { return Math.min(Math.max(v, lo), hi); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    /** Moves an angle toward a target by at most the step, the short way round. */

    public static int clamp(int v, int lo, int hi) { return m_14045_(v, lo, hi); }
    public static double lerp(double t, double a, double b) { return m_14139_(t, a, b); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
}
