// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mods name, registered into BuiltInRegistries.SOUND_EVENT.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these nine sounds are registered in this stub; Minecraft's SoundEvents holds every vanilla
 * sound.
 */
public class SoundEvents {
    public static final SoundEvent f_11913_ = register("entity.generic.explode");
    public static final SoundEvent f_11983_ = register("block.glass.break");
    public static final SoundEvent f_12326_ = register("block.respawn_anchor.set_spawn");
    public static final Holder.Reference<SoundEvent> f_12377_ = registerForHolder("block.respawn_anchor.deplete");
    public static final SoundEvent f_12447_ = register("block.stone.place");
    public static final SoundEvent f_144048_ = register("block.amethyst_block.break");
    public static final SoundEvent f_144050_ = register("block.amethyst_block.chime");
    public static final SoundEvent f_144124_ = register("block.pointed_dripstone.land");
    public static final SoundEvent f_144140_ = register("block.pointed_dripstone.fall");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation(name);
        return Registry.register(BuiltInRegistries.f_256894_, id, SoundEvent.m_262824_(id));
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        ResourceLocation id = new ResourceLocation(name);
        SoundEvent event = Registry.register(BuiltInRegistries.f_256894_, id, SoundEvent.m_262824_(id));
        return new Holder.Reference<>(ResourceKey.m_135785_(BuiltInRegistries.f_256894_.m_123023_(), id), event);
    }
}
