/*
 * Renders the staff item through GeckoLib, pairing TheStonecallerModel with one extra emissive
 * layer drawn from its own texture. The layer is attached once in the constructor, so it stays
 * part of this renderer for as long as the renderer lives.
 */
package com.ralberex.gtbcs_geomancy_plus.entity.item.the_stonecaller;

import com.ralberex.gtbcs_geomancy_plus.items.staves.TheStonecallerItem;
import com.ralberex.spelllib.render.GSLRenderEmissiveLayer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class TheStonecallerRenderer extends GeoItemRenderer<TheStonecallerItem> {

    /**
     * Texture for the emissive layer only. It is kept apart from the model's own texture so it can
     * be drawn as a second pass over the model.
     */
    private static final ResourceLocation LAYER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus",
                    "textures/models/item/the_stonecaller/the_stonecaller_layer.png");

    public TheStonecallerRenderer() {
        super(new TheStonecallerModel());
        // The layer gets this renderer plus a render type built from LAYER_TEXTURE. It can only be
        // added after super has set the model.
        addRenderLayer(new GSLRenderEmissiveLayer<TheStonecallerItem>(
                this,
                RenderType.m_110488_(LAYER_TEXTURE),
                1,
                0.8f,
                0.8f,
                0.8f
        ));
    }

    protected boolean renderArms = false;
    protected MultiBufferSource currentBuffer;
    protected RenderType renderType;
    public ItemDisplayContext transformType;
    protected TheStonecallerItem animatable;



    private static final float SCALE_RECIPROCAL = 0.0625f;

    private final Set<String> hiddenBones = new HashSet<>();

    private final Set<String> suppressedBones = new HashSet<>();

}
