// Stand-in for Iron's Spells 'n Spellbooks main mod class: registers its registries and drives player casting each tick.
package io.redspace.ironsspellbooks;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.capabilities.magic.SummonManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import io.redspace.ironsspellbooks.registries.EntityRegistry;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(IronsSpellbooks.MODID)
public class IronsSpellbooks {
    public static final String MODID = "irons_spellbooks";

    public IronsSpellbooks() {
        // Registers only these registries and listeners. Iron's own constructor also registers its
        // configs, networking and more registries, such as blocks and effects.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        SchoolRegistry.SCHOOLS.register(bus);
        SpellRegistry.SPELLS.register(bus);
        AttributeRegistry.ATTRIBUTES.register(bus);
        SoundRegistry.SOUNDS.register(bus);
        ItemRegistry.ITEMS.register(bus);
        EntityRegistry.ENTITIES.register(bus);
        ParticleRegistry.PARTICLES.register(bus);
        bus.addListener(AttributeRegistry::addToAllEntities);
        MinecraftForge.EVENT_BUS.addListener(IronsSpellbooks::onPlayerTick);
        MinecraftForge.EVENT_BUS.addListener(DamageSources::postHitEffects);
        // Iron's makes an owner allied with its summons.
        Entity.ALLY_RULES.add((owner, other) -> other instanceof IMagicSummon summon && summon.getSummoner() == owner);
    }

    /** Iron's casting runs from the server player tick: mana regen, cooldowns, recasts, cast progress; also summon lifetimes and shakes. */
    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
            MagicData.getPlayerMagicData(event.player).tick(event.player);
            SummonManager.tick(event.player.m_9236_());
            CameraShakeManager.tick();
        }
    }
}
