// Stand-in for Iron's Curios compat constants: the curio slot ids.
package io.redspace.ironsspellbooks.compat;

public class Curios {
    public static final String RING_SLOT = "ring";
}
