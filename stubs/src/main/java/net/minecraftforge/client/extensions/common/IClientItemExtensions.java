// Stand-in for Forge's IClientItemExtensions: client-side hooks of an item, here its custom renderer.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /** The renderer that draws the item, or null for the plain item model. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
