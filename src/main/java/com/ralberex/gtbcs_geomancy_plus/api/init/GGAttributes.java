/*
 * Declares two ranged attributes for the geo school, spell power and magic resistance, through one
 * deferred register. When EntityAttributeModificationEvent fires on the mod bus, both attributes
 * are added to each entity type the event lists.
 */
package com.ralberex.gtbcs_geomancy_plus.api.init;

import com.ralberex.gtbcs_geomancy_plus.GeomancyPlusMod;

import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = GeomancyPlusMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class GGAttributes {

    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, GeomancyPlusMod.MODID);

    /**
     * For id "geo" the registry name is geo_magic_resist and the translation key is
     * attribute.gtbcs_geomancy_plus.geo_magic_resist. The value starts at 1.0 and is bounded to
     * -100..100. The attribute object is built only when the register runs the supplier.
     */
    public static RegistryObject<Attribute> geoResistanceAttribute(String id) {
        return ATTRIBUTES.register(id + "_magic_resist", () -> new MagicRangedAttribute("attribute." + GeomancyPlusMod.MODID + "." + id + "_magic_resist", 1.0, -100.0, 100.0).m_22084_(true));
    }

    public static RegistryObject<Attribute> geoPowerAttribute(String id) {
        return ATTRIBUTES.register(id + "_spell_power", () -> new MagicRangedAttribute("attribute." + GeomancyPlusMod.MODID + "." + id + "_spell_power", 1.0, -100.0, 100.0).m_22084_(true));
    }

    /**
     * These fields initialise in source order, so ATTRIBUTES must stay declared above them or
     * register would be called on null.
     */
    public static final RegistryObject<Attribute> GEO_MAGIC_RESIST = geoResistanceAttribute("geo");
    public static final RegistryObject<Attribute> GEO_SPELL_POWER = geoPowerAttribute("geo");

    @SubscribeEvent
    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        // Every entity type in getTypes receives both attributes. This is how spell power and
        // resistance can be read from any entity.
        event.getTypes().forEach(entity -> {
            event.add(entity, GEO_SPELL_POWER.get());
            event.add(entity, GEO_MAGIC_RESIST.get());
        });
    }
}
