// Stand-in for Minecraft's EntityRendererProvider: builds a renderer for an entity type from the client context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /** What renderers get when built: here nothing beyond the fact of being built by the client. */
    class Context {
    }
}
