// Stand-in for Mowzie's RenderSolarBeam: draws the solar beam from the entity to its collision point (Mowzie's art, not checked here).
package com.bobmowzie.mowziesmobs.client.render.entity;

import com.bobmowzie.mowziesmobs.server.entity.effects.EntitySolarBeam;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import standin.Out;

public class RenderSolarBeam extends EntityRenderer<EntitySolarBeam> {
    public RenderSolarBeam(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(EntitySolarBeam beam, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        double dx = beam.collidePosX - beam.m_20185_(), dy = beam.collidePosY - beam.m_20186_(), dz = beam.collidePosZ - beam.m_20189_();
        // This prints the angles, end point and length instead of drawing the beam as the library
        // does; buffers, light and partialTick are ignored.
        Out.print("render   solar beam yaw %.1f pitch %.1f to %.2f %.2f %.2f length %.2f%s", beam.renderYaw, beam.renderPitch,
                beam.collidePosX, beam.collidePosY, beam.collidePosZ, Math.sqrt(dx * dx + dy * dy + dz * dz),
                beam.f_19797_ < EntitySolarBeam.WIND_UP ? " (winding up)" : "");
    }
}
