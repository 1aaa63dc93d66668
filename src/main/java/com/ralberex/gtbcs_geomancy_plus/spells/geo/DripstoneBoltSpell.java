/*
 * An instant geo-school spell that, when cast, creates a DripstoneBoltEntity from the caster,
 * shifts it vertically, sends it along entity.m_20154_() and gives it half the spell power as
 * damage. The private getDamage feeds both onCast and getUniqueInfo, so the tooltip figure and the
 * bolt's damage come from one formula.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.projectiles.dripstone_bolt.DripstoneBoltEntity;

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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class DripstoneBoltSpell extends AbstractSpell {

    private final ResourceLocation spellId = ResourceLocation.fromNamespaceAndPath("gtbcs_geomancy_plus", "dripstone_bolt");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(10)
            .setCooldownSeconds(1)
            .build();

    /**
     * These are the cast values read by the inherited AbstractSpell code. A castTime of 0 goes
     * with the INSTANT cast type returned below.
     */
    public DripstoneBoltSpell() {
        this.manaCostPerLevel = 2;
        this.baseSpellPower = 12;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
        this.baseManaCost = 10;
    }

    @Override
    public DefaultConfig getDefaultConfig() {
        return defaultConfig;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
    }

    @Override
    public ResourceLocation getSpellResource() {
        return spellId;
    }

    @Override
    public Optional<SoundEvent> getCastFinishSound(){
        return Optional.of(SoundEvents.f_144140_);
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {

        var dripstoneBolt = new DripstoneBoltEntity(world, entity);
        // Only the vertical coordinate is shifted. It gets entity.m_20192_() minus half of
        // dripstoneBolt.m_20191_().m_82376_(), while the other two stay as given by
        // entity.m_20182_().
        dripstoneBolt.m_146884_(entity.m_20182_().m_82520_(0, entity.m_20192_() - dripstoneBolt.m_20191_().m_82376_() * .5f, 0));
        dripstoneBolt.shoot(entity.m_20154_());
        // Damage is set before the bolt is passed to world.m_7967_, so the entity already carries
        // its value when it is handed to the level.
        dripstoneBolt.setDamage(getDamage(spellLevel, entity));

        world.m_7967_(dripstoneBolt);

        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    private float getDamage(int spellLevel, LivingEntity entity) {
        // The damage is half the spell power. If getSpellPower returns 14 for this level and
        // caster, the bolt deals 7.
        return getSpellPower(spellLevel, entity) * 0.5f;
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        // The first line reuses getDamage, so it shows the same number onCast gives the bolt. The
        // second line is a fixed literal tag.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(getDamage(spellLevel, caster), 2)),
                Component.m_237113_("§9Flintmoor's Geomancy Plus")
        );
    }
}
