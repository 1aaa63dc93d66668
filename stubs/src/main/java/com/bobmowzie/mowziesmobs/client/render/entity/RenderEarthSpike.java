// Stand-in for Mowzie's RenderEarthSpike: draws the spike as its block rising from the ground (Mowzie's art, not checked here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.geomancy.EntityEarthSpike;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import standin.Out;

public class RenderEarthSpike extends EntityRenderer<EntityEarthSpike> {
    public RenderEarthSpike(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(EntityEarthSpike spike, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        Out.print("render   earth spike of %s (tick %d of %d) pose %s", spike.getBlock(), spike.f_19797_, EntityEarthSpike.LIFETIME, poseStack.describe());
    }
}
