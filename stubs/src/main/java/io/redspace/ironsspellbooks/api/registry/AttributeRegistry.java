// Stand-in for Iron's AttributeRegistry: mana, spell power and school power/resist attributes, added to every living entity type.
package io.redspace.ironsspellbooks.api.registry;

import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AttributeRegistry {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "irons_spellbooks");

    /**
     * Only this subset is registered. Iron's also registers cooldown reduction, cast time
     * reduction, summon damage and the ice, lightning, ender, blood and eldritch school
     * attributes.
     */
    public static final RegistryObject<Attribute> MAX_MANA = attribute("max_mana", 100, 0, 1000000);
    public static final RegistryObject<Attribute> MANA_REGEN = attribute("mana_regen", 1, 0, 100);
    public static final RegistryObject<Attribute> SPELL_POWER = attribute("spell_power", 1, -100, 100);
    public static final RegistryObject<Attribute> SPELL_RESIST = attribute("spell_resist", 1, -100, 100);
    public static final RegistryObject<Attribute> FIRE_SPELL_POWER = attribute("fire_spell_power", 1, -100, 100);
    public static final RegistryObject<Attribute> FIRE_MAGIC_RESIST = attribute("fire_magic_resist", 1, -100, 100);
    public static final RegistryObject<Attribute> HOLY_SPELL_POWER = attribute("holy_spell_power", 1, -100, 100);
    public static final RegistryObject<Attribute> HOLY_MAGIC_RESIST = attribute("holy_magic_resist", 1, -100, 100);
    public static final RegistryObject<Attribute> NATURE_SPELL_POWER = attribute("nature_spell_power", 1, -100, 100);
    public static final RegistryObject<Attribute> NATURE_MAGIC_RESIST = attribute("nature_magic_resist", 1, -100, 100);
    public static final RegistryObject<Attribute> EVOCATION_SPELL_POWER = attribute("evocation_spell_power", 1, -100, 100);
    public static final RegistryObject<Attribute> EVOCATION_MAGIC_RESIST = attribute("evocation_magic_resist", 1, -100, 100);

    private static RegistryObject<Attribute> attribute(String name, double def, double min, double max) {
        return ATTRIBUTES.register(name, () -> new MagicRangedAttribute("attribute.irons_spellbooks." + name, def, min, max).m_22084_(true));
    }

    /** Iron's gives every living entity type all of its attributes (mod bus). */
    public static void addToAllEntities(EntityAttributeModificationEvent event) {
        event.getTypes().forEach(type -> ATTRIBUTES.getEntries().forEach(a -> event.add(type, a.get())));
    }
}
