// Stand-in for Mowzie's RenderSunstrike: draws the sun strike's falling beam and scorch mark (Mowzie's art, not checked here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySunstrike;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import standin.Out;

public class RenderSunstrike extends EntityRenderer<EntitySunstrike> {
    public RenderSunstrike(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(EntitySunstrike entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        int age = entity.f_19797_;
        // This prints the phase for the age instead of drawing it; partialTick, buffers and light
        // go unused, unlike in the library.
        String phase = age < EntitySunstrike.STRIKE_EXPLOSION ? "beam descending" : age < EntitySunstrike.STRIKE_LENGTH ? "strike" : "scorch mark";
        Out.print("render   sunstrike %s (tick %d of %d) pose %s", phase, age, EntitySunstrike.STRIKE_LENGTH, poseStack.describe());
    }
}
