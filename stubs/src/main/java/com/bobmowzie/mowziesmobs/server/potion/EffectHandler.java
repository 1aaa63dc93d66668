// Stand-in for Mowzie's Mobs' EffectHandler: the library's mob effects through a DeferredRegister.
package com.bobmowzie.mowziesmobs.server.potion;

import com.bobmowzie.mowziesmobs.MowziesMobs;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class EffectHandler {
    public static final DeferredRegister<MobEffect> REG = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MowziesMobs.MODID);

    /**
     * Only the geomancy effect is registered here, while Mowzie's Mobs also registers its other
     * mob effects.
     */
    public static final RegistryObject<MobEffect> GEOMANCY = REG.register("geomancy", EffectGeomancy::new);

    private EffectHandler() {}
}
