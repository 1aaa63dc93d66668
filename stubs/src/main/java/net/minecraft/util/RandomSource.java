// Stand-in for Minecraft's RandomSource: a seeded random number source (deterministic seeds for repeatable runs).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /**
     * Seeds come from a counter starting at 1000, so runs repeat, unlike Minecraft, which seeds
     * each new source uniquely at random.
     */
    static RandomSource m_216327_() { return new Impl(Impl.nextSeed++); }
    static RandomSource m_216335_(long seed) { return new Impl(seed); }

    int m_188503_(int bound);
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();

    default int m_216332_(int lo, int hi) { return m_188503_(hi - lo + 1) + lo; }
    default int nextInt(int bound) { return m_188503_(bound); }
    default float nextFloat() { return m_188501_(); }
    default double nextDouble() { return m_188500_(); }
    default double nextGaussian() { return m_188583_(); }
    default boolean nextBoolean() { return m_188499_(); }

    final class Impl implements RandomSource {
        static long nextSeed = 1000;
        private final Random random;

        Impl(long seed) { random = new Random(seed); }

        public int m_188503_(int bound) { return random.nextInt(bound); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
