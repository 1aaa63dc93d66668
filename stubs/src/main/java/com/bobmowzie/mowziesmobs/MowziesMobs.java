// Stand-in for Mowzie's Mobs' main mod class: registers the library's entities, items, sounds, effects, particles and entity renderers.
package com.bobmowzie.mowziesmobs;

import com.bobmowzie.mowziesmobs.client.render.entity.RenderEarthSpike;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderNothing;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSolarBeam;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderSunstrike;
import com.bobmowzie.mowziesmobs.client.render.entity.RenderUmvuthana;
import com.bobmowzie.mowziesmobs.server.entity.EntityHandler;
import com.bobmowzie.mowziesmobs.server.item.ItemHandler;
import com.bobmowzie.mowziesmobs.server.potion.EffectHandler;
import com.bobmowzie.mowziesmobs.server.proxy.ServerProxy;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(MowziesMobs.MODID)
public class MowziesMobs {
    public static final String MODID = "mowziesmobs";
    /**
     * This is always a ServerProxy in this stub, whereas the library chooses its client proxy when
     * running on the client.
     */
    public static ServerProxy PROXY = new ServerProxy();

    public MowziesMobs() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        EntityHandler.REG.register(bus);
        ItemHandler.REG.register(bus);
        MMSounds.REG.register(bus);
        EffectHandler.REG.register(bus);
        com.bobmowzie.mowziesmobs.client.particle.ParticleHandler.REG.register(bus);
        bus.addListener(EntityHandler::onAttributes);
        bus.addListener(MowziesMobs::onRenderers);
    }

    /** Client: the library's entity renderers. */
    private static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(EntityHandler.SUNSTRIKE.get(), RenderSunstrike::new);
        event.registerEntityRenderer(EntityHandler.SOLAR_BEAM.get(), RenderSolarBeam::new);
        event.registerEntityRenderer(EntityHandler.EARTH_SPIKE.get(), RenderEarthSpike::new);
        event.registerEntityRenderer(EntityHandler.FISSURE_PIECE.get(), RenderNothing::new);
        event.registerEntityRenderer(EntityHandler.FALLING_BLOCK.get(), RenderNothing::new);
        event.registerEntityRenderer(EntityHandler.UMVUTHANA_CRANE.get(), RenderUmvuthana::new);
        event.registerEntityRenderer(EntityHandler.UMVUTHANA_RAPTOR.get(), RenderUmvuthana::new);
        event.registerEntityRenderer(EntityHandler.UMVUTHI.get(), RenderUmvuthana::new);
        event.registerEntityRenderer(EntityHandler.BLUFF.get(), RenderNothing::new);
    }
}
