// Stand-in for Minecraft's RenderType: names how a texture is drawn (the kind of pass and the texture).
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /** eyes: drawn at full brightness, additive (glow layers). */
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }

    /** entityCutoutNoCull: the usual entity pass. */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }

    public static RenderType eyes(ResourceLocation texture) { return m_110488_(texture); }

    public ResourceLocation texture() { return texture; }

    @Override
    public String toString() { return name + " " + texture; }
}
