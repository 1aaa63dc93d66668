// Stand-in for Iron's SpellRegistry: the spell registry (DeferredRegister), lookup by id, and the Iron's spells the mod names.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.NoneSpell;
import io.redspace.ironsspellbooks.spells.nature.EarthquakeSpell;
import io.redspace.ironsspellbooks.spells.nature.StompSpell;
import io.redspace.ironsspellbooks.spells.nature.TouchDigSpell;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryObject;

import java.util.List;
import java.util.function.Supplier;

public class SpellRegistry {
    public static final ResourceKey<Registry<AbstractSpell>> SPELL_REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("irons_spellbooks", "spells"));
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SPELL_REGISTRY_KEY, "irons_spellbooks");
    public static final Supplier<IForgeRegistry<AbstractSpell>> REGISTRY = SPELLS.makeRegistry(RegistryBuilder::new);

    private static final NoneSpell NONE = new NoneSpell();
    public static final RegistryObject<AbstractSpell> NONE_SPELL = SPELLS.register("none", () -> NONE);
    /**
     * Besides none, this stub registers only earthquake, stomp and touch_dig, while Iron's library
     * registers its full spell list; any other Iron's spell id therefore falls through getSpell to
     * the empty spell here.
     */
    public static final RegistryObject<AbstractSpell> EARTHQUAKE_SPELL = SPELLS.register("earthquake", EarthquakeSpell::new);
    public static final RegistryObject<AbstractSpell> STOMP_SPELL = SPELLS.register("stomp", StompSpell::new);
    public static final RegistryObject<AbstractSpell> TOUCH_DIG_SPELL = SPELLS.register("touch_dig", TouchDigSpell::new);

    public static AbstractSpell none() {
        return NONE;
    }

    /** The spell with this id, or the empty spell when there is none. */
    public static AbstractSpell getSpell(ResourceLocation id) {
        AbstractSpell spell = id == null ? null : REGISTRY.get().getValue(id);
        return spell == null ? NONE : spell;
    }

    public static AbstractSpell getSpell(String id) {
        return getSpell(ResourceLocation.m_135820_(id));
    }

    /** Every registered spell except the empty one whose config enables it. */
    public static List<AbstractSpell> getEnabledSpells() {
        return REGISTRY.get().getValues().stream().filter(s -> s != NONE && s.isEnabled()).toList();
    }
}
