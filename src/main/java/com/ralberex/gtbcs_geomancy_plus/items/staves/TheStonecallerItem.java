package com.ralberex.gtbcs_geomancy_plus.items.staves;

import com.ralberex.gtbcs_geomancy_plus.entity.item.the_stonecaller.TheStonecallerRenderer;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GeckoLib staff. It is drawn by TheStonecallerRenderer and plays its "cast" animation each time
 * the holder starts a spell (see ForgeServerEvents).
 */
public class TheStonecallerItem extends Item implements GeoItem {
    private static final String CONTROLLER = "stonecaller_controller";
    private static final String CAST = "cast";
    private static final RawAnimation CAST_ANIM = RawAnimation.begin().thenPlay(CAST);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public TheStonecallerItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
        // Registered as synced so an animation triggered on the server reaches the clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    /**
     * The renderer is built lazily on the first draw, so no client class is made on a server.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private TheStonecallerRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null) {
                    this.renderer = new TheStonecallerRenderer();
                }
                return this.renderer;
            }
        });
    }

    /**
     * The controller plays nothing on its own. Only the triggerable cast animation runs on it.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, CONTROLLER, 0, state -> PlayState.STOP)
                .triggerableAnim(CAST, CAST_ANIM));
    }

    /**
     * Server side only: the stack gets its GeckoLib id here if it has none yet, and the trigger is
     * sent to the clients tracking the player. On the client this does nothing.
     */
    public void triggerCastAnimation(Player player, ItemStack stack) {
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            triggerAnim(player, GeoItem.getOrAssignId(stack, serverLevel), CONTROLLER, CAST);
        }
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
