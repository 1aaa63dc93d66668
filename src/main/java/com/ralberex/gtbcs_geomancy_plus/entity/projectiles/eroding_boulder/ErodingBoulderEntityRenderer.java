/*
 * A client-side renderer that draws the boulder's GeckoLib model with an added emissive layer and
 * no shadow. Before the base render runs, it turns the pose stack so the model faces along the
 * entity's current velocity.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder;

import com.ralberex.spelllib.render.GSLRenderEmissiveLayer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ErodingBoulderEntityRenderer extends GeoEntityRenderer<ErodingBoulderEntity> {

    private static final ResourceLocation LAYER_TEXTURE = new ResourceLocation("gtbcs_geomancy_plus", "textures/models/entity/small_boulder/small_boulder_layer.png");

    public ErodingBoulderEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ErodingBoulderEntityModel());
        // Uses the eyes render type with the overlay texture at 0.6 strength, so that layer stays
        // bright whatever the world light.
        addRenderLayer(new GSLRenderEmissiveLayer<>(this, RenderType.eyes(LAYER_TEXTURE), .6f));
        this.shadowRadius = 0f;
    }

    @Override
    public void render(ErodingBoulderEntity entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Push and pop keep the travel rotation to this entity, so it does not carry over into
        // anything drawn after it.
        poseStack.pushPose();

        // Orient the model along its direction of travel
        Vec3 motion = entity.getDeltaMovement();
        double horizontalDist = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        // Yaw comes from atan2(x, z): pure +X motion gives 90 degrees, +Z gives 0, and zero motion
        // gives atan2(0, 0) = 0.
        float rotationY = (float)(Mth.atan2(motion.x, motion.z) * (180.0D / Math.PI));
        // Pitch is climb over horizontal speed, so straight up gives 90 degrees; it is negated
        // when applied so that upward motion tilts the model up around X.
        float rotationX = (float)(Mth.atan2(motion.y, horizontalDist) * (180.0D / Math.PI));

        poseStack.mulPose(Axis.YP.rotationDegrees(rotationY));
        poseStack.mulPose(Axis.XP.rotationDegrees(-rotationX));

        // The base render runs inside the rotated pose, so model, emissive layer and GeckoLib's
        // own transforms all inherit the travel direction.
        super.render(entity, yaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }

}
