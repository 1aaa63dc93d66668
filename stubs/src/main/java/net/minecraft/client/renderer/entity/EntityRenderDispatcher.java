// Stand-in for Minecraft's EntityRenderDispatcher: draws one entity through its type's registered renderer (recorded and printed, not drawn).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.GeoItem;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import standin.Out;

/**
 * Builds one renderer per entity type from EntityRenderers.PROVIDERS and caches it, then prints
 * each draw and counts buffer writes instead of drawing, with partial tick 0. Held GeckoLib items
 * are drawn here too, whereas Minecraft's dispatcher is an instance that takes a position and a
 * partial tick and leaves held items to the living renderer's layers.
 */
public class EntityRenderDispatcher {
    /** Daylight with no block light: sky 15, block 0. */
    private static final int LIGHT = 15 << 20;
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();
    private static final Map<Item, IClientItemExtensions> ITEM_EXTENSIONS = new HashMap<>();

    /** Draws the entity once: its renderer's render at the entity's yaw, then any GeckoLib items it holds. */
    @SuppressWarnings("unchecked")
    public static void render(Entity entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRendererProvider<?> provider = EntityRenderers.PROVIDERS.get(type);
        if (provider == null) {
            Out.print("render #%d %s: no renderer registered", entity.m_19879_(), type);
        } else {
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) RENDERERS.computeIfAbsent(type,
                    t -> provider.m_174009_(new EntityRendererProvider.Context()));
            Out.print("render #%d %s with %s (yaw %.1f, shadow %.2f)", entity.m_19879_(), type, renderer.getClass().getSimpleName(),
                    entity.m_146908_(), renderer.shadowRadius());
            PoseStack poseStack = new PoseStack();
            renderer.m_7392_(entity, entity.m_146908_(), 0, poseStack, new MultiBufferSource.Recording(), LIGHT);
            if (poseStack.depth() != 0) Out.print("render   pose stack left %d pushed", poseStack.depth());
        }
        if (entity instanceof LivingEntity living) {
            renderHeld(living, living.m_21205_(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND);
            renderHeld(living, living.m_21206_(), ItemDisplayContext.THIRD_PERSON_LEFT_HAND);
        }
    }

    /** A held GeoItem is drawn through the custom renderer its client extensions (initializeClient) hand over. */
    private static void renderHeld(LivingEntity holder, ItemStack stack, ItemDisplayContext context) {
        if (!(stack.m_41720_() instanceof GeoItem)) return;
        IClientItemExtensions extensions = ITEM_EXTENSIONS.computeIfAbsent(stack.m_41720_(), item -> {
            AtomicReference<IClientItemExtensions> ref = new AtomicReference<>(new IClientItemExtensions() {});
            item.initializeClient(ref::set);
            return ref.get();
        });
        BlockEntityWithoutLevelRenderer custom = extensions.getCustomRenderer();
        if (!(custom instanceof GeoItemRenderer<?> renderer)) {
            Out.print("render #%d held %s: no item renderer", holder.m_19879_(), stack.m_41720_());
            return;
        }
        Out.print("render #%d held %s (%s) with %s", holder.m_19879_(), stack.m_41720_(), context, renderer.getClass().getSimpleName());
        renderer.holderId = holder.m_19879_();
        PoseStack poseStack = new PoseStack();
        renderer.m_108829_(stack, context, poseStack, new MultiBufferSource.Recording(), LIGHT, 655360);
        if (poseStack.depth() != 0) Out.print("render   pose stack left %d pushed", poseStack.depth());
    }
}
