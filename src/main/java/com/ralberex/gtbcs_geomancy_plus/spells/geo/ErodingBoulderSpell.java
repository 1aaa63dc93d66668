/*
 * A long-cast geo-school spell that fires an ErodingBoulderEntity carrying three values derived
 * from the spell: impact damage, blast radius and an erode effect amplifier. onCast computes all
 * three, places the boulder relative to the caster and sends it along entity.m_20154_(), and only
 * then hands it to the level. The same public getters build the tooltip lines, so what is shown
 * matches what the boulder carries. Start and finish sounds come from MMSounds registry objects.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.eroding_boulder.ErodingBoulderEntity;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class ErodingBoulderSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "eroding_boulder");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(5)
            .setCooldownSeconds(30)
            .build();

    public ErodingBoulderSpell() {
        this.manaCostPerLevel = 16;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        // A castTime of 40 pairs with the LONG cast type. A base power and per-level power of 1
        // keep spell power small, and the damage and radius formulas below scale it up.
        this.castTime = 40;
        this.baseManaCost = 50;
    }

    @Override
    public CastType getCastType() {
        return CastType.LONG;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound(){
        return Optional.of(MMSounds.EFFECT_GEOMANCY_BOULDER_CHARGE.get());
    }
    @Override
    public Optional<SoundEvent> getCastFinishSound(){
        return Optional.of(MMSounds.ENTITY_BLUFF_SPIKE_EMERGE.get());
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {

        // The origin is read before the boulder exists. At the spawn step it is combined with
        // entity.m_20156_() and half of erodingBoulder.m_20206_() on the middle axis.
        Vec3 originPos = entity.m_146892_();

        var erodingBoulder = new ErodingBoulderEntity(world, entity);
        // All three stats are set before world.m_7967_ receives the boulder, so the entity carries
        // them when it is handed over.
        erodingBoulder.setDamage(getDamage(spellLevel, entity));
        erodingBoulder.setBlastRadius(getRadius(spellLevel, entity));
        erodingBoulder.setEffectAmplifier(getErodeAmplifier(spellLevel));
        erodingBoulder.m_146884_(originPos.m_82549_(entity.m_20156_()).m_82492_(0, erodingBoulder.m_20206_() / 2f, 0));
        erodingBoulder.shoot(entity.m_20154_());

        world.m_7967_(erodingBoulder);

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    public float getDamage(int spellLevel, LivingEntity caster) {
        // Damage grows linearly with spell power. A power of 3 gives 6 + 13.5 = 19.5 damage.
        return 6f + 4.5f * getSpellPower(spellLevel, caster);
    }

    public int getRadius(int spellLevel, LivingEntity caster) {
        // The power's fraction is dropped before adding 2. A power of 3.9 gives a radius of 5, and
        // any power below 1 gives 2.
        return 2 + (int) getSpellPower(spellLevel, caster);
    }

    public int getErodeAmplifier(int spellLevel) {
        // The amplifier depends only on the level, not the caster, and uses integer division.
        // Levels 1 to 5 give 1, 2, 2, 3, 3.
        return 1 + spellLevel / 2;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // Damage, radius and amplifier come from the same getters onCast uses, followed by a fixed
        // tag line.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.aoe_damage", Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.aoe_radius", getRadius(spellLevel, caster)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.erode_amplifier", getErodeAmplifier(spellLevel)),
                Component.m_237113_("§9Flintmoor's Geomancy Plus")
        );
    }
}
