// Stand-in for Minecraft's NumericTag: a number tag readable as any numeric type.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number m_7263_();
    public byte m_7063_() { return m_7263_().byteValue(); }
    public int m_7047_() { return m_7263_().intValue(); }
    public long m_7046_() { return m_7263_().longValue(); }
    public float m_7057_() { return m_7263_().floatValue(); }
    public double m_7061_() { return m_7263_().doubleValue(); }
    /**
     * Boxed equals means a NaN tag equals another NaN tag and 0.0 differs from -0.0, unlike
     * vanilla's == comparison.
     */
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).m_7263_().equals(m_7263_()); }
    @Override public int hashCode() { return m_7263_().hashCode(); }
}
