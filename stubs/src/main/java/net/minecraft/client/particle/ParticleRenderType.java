// Stand-in for Minecraft's ParticleRenderType: how a particle sheet is drawn.
package net.minecraft.client.particle;

public enum ParticleRenderType {
    PARTICLE_SHEET_OPAQUE, PARTICLE_SHEET_TRANSLUCENT;

    public static final ParticleRenderType f_107431_ = PARTICLE_SHEET_TRANSLUCENT;
}
