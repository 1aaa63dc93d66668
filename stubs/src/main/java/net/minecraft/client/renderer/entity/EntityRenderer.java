// Stand-in for Minecraft's EntityRenderer: the per-type renderer; render (m_7392_) draws one entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** Radius of the ground shadow (f_114477_). */
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** render(entity, yaw, partialTick, poseStack, buffers, packedLight). */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        render(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    /** Mojang name of m_7392_; subclasses draw here. The base draws nothing. */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {}

    public float shadowRadius() { return shadowRadius; }
}
