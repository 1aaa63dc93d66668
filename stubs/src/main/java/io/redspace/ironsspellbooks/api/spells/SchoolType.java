// Stand-in for Iron's SchoolType: a school of magic with its power/resist attributes, damage type, colour and cast sound.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;
import org.joml.Vector3f;

public class SchoolType {
    private final ResourceLocation id;
    private final TagKey<Item> focus;
    private final Component displayName;
    private final LazyOptional<Attribute> powerAttribute;
    private final LazyOptional<Attribute> resistanceAttribute;
    private final LazyOptional<SoundEvent> defaultCastSound;
    private final ResourceKey<DamageType> damageType;

    public SchoolType(ResourceLocation id, TagKey<Item> focus, Component displayName, LazyOptional<Attribute> powerAttribute,
                      LazyOptional<Attribute> resistanceAttribute, LazyOptional<SoundEvent> defaultCastSound, ResourceKey<DamageType> damageType) {
        this.id = id;
        this.focus = focus;
        this.displayName = displayName;
        this.powerAttribute = powerAttribute;
        this.resistanceAttribute = resistanceAttribute;
        this.defaultCastSound = defaultCastSound;
        this.damageType = damageType;
    }

    public ResourceLocation getId() { return id; }
    public ResourceKey<DamageType> getDamageType() { return damageType; }

    public SoundEvent getCastSound() {
        return defaultCastSound.resolve().orElse(null);
    }

    /** The caster's value of this school's power attribute (1 when it has none). */
    public double getPowerFor(LivingEntity entity) {
        return attributeValue(entity, powerAttribute);
    }

    /** The target's value of this school's resistance attribute (1 when it has none). */
    public double getResistanceFor(LivingEntity entity) {
        return attributeValue(entity, resistanceAttribute);
    }

    private static double attributeValue(LivingEntity entity, LazyOptional<Attribute> attribute) {
        Attribute a = attribute.resolve().orElse(null);
        if (entity == null || a == null || entity.m_21051_(a) == null) return 1;
        return entity.m_21133_(a);
    }

    /** The school colour (from its name's style) as 0..1 RGB. */
    public Vector3f getTargetingColor() {
        TextColor color = displayName.m_7383_().m_131135_();
        int rgb = color == null ? 0xFFFFFF : color.m_131265_();
        return new Vector3f(((rgb >> 16) & 255) / 255f, ((rgb >> 8) & 255) / 255f, (rgb & 255) / 255f);
    }
}
