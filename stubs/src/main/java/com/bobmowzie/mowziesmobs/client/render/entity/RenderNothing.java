// Stand-in for Mowzie's RenderNothing: a renderer that draws nothing (effect entities that are only logic).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import standin.Out;

public class RenderNothing extends EntityRenderer<Entity> {
    public RenderNothing(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(Entity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        Out.print("render   nothing drawn");
    }
}
