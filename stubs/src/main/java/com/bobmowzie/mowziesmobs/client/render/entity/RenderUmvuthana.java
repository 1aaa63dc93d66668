// Stand-in for Mowzie's RenderUmvuthana: draws an umvuthana with its mask (Mowzie's art, not checked here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthana;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import standin.Out;

public class RenderUmvuthana extends EntityRenderer<EntityUmvuthana> {
    public RenderUmvuthana(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.6f;
    }

    @Override
    public void render(EntityUmvuthana entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        // This prints the class, weapon and body yaw instead of drawing the model as the library
        // does.
        Out.print("render   umvuthana %s weapon %d body yaw %.1f pose %s", entity.getClass().getSimpleName(), entity.getWeapon(), entity.f_20883_, poseStack.describe());
    }
}
