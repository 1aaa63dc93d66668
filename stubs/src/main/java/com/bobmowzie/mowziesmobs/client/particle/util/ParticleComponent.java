// Stand-in for Mowzie's ParticleComponent: a behaviour attached to an advanced particle (here gravity).
package com.bobmowzie.mowziesmobs.client.particle.util;

public abstract class ParticleComponent {
    /** Pulls the particle down by the given strength each tick. */
    public static class Gravity extends ParticleComponent {
        public final float gravity;

        public Gravity(float gravity) {
            this.gravity = gravity;
        }

        @Override
        public String toString() { return "gravity " + gravity; }
    }
}
