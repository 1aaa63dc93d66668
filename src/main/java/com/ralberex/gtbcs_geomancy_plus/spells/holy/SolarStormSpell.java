/*
 * Defines a long-cast holy spell whose onCast puts a solar storm effect on the caster, then shows
 * a blastwave and an outward fire sphere. The duration comes from the spell level, and the damage
 * is carried as the effect amplifier. The fixed radius of 20 only sizes the blastwave and fills
 * the tooltip; it is not passed to the effect. getUniqueInfo reads the same three getters as
 * onCast, so the tooltip matches what a cast applies.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.holy;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.init.GGEffects;
import com.ralberex.spelllib.particle.ParticleDirection;
import com.ralberex.spelllib.particle.SphereParticleManager;
import com.ralberex.spelllib.spells.AbstractUniqueSpell;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

@AutoSpellConfig
public class SolarStormSpell extends AbstractUniqueSpell {
    private final ResourceLocation spellId = new ResourceLocation("gtbcs_geomancy_plus", "solar_storm");
    /**
     * Uncommon, up to level 8, with a 90 second cooldown.
     */
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(SchoolRegistry.HOLY_RESOURCE)
            .setMaxLevel(8)
            .setCooldownSeconds(90)
            .build();

    /**
     * Mana is 40 plus 20 per level; the 30-tick castTime is the channel length.
     */
    public SolarStormSpell() {
        this.manaCostPerLevel = 20;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 30;
        this.baseManaCost = 40;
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
    public Optional<SoundEvent> getCastStartSound() {
        return Optional.of(MMSounds.ENTITY_UMVUTHI_BURST.get());
    }

    @Override
    public void onCast(Level world, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The storm itself runs as an effect on the caster; damage is passed as the amplifier
        var radius = getRadius();
        var duration = getDuration(spellLevel);
        var damage = getDamage(entity, spellLevel);

        entity.m_7292_(new MobEffectInstance(GGEffects.SOLAR_STORM_EFFECT.get(), duration, damage));

        // The single blastwave is tinted with the fire school's targeting color, sized by radius
        // and raised 0.165 above the caster's base coordinate.
        MagicManager.spawnParticles(world, new BlastwaveParticleOptions(SchoolRegistry.FIRE.get().getTargetingColor(), (float) radius), entity.m_20185_(), entity.m_20186_() + .165f, entity.m_20189_(), 1, 0, 0, 0, 0, true);

        // Sixty fire particles are spread outward in a sphere of 3.5 around the caster.
        SphereParticleManager.spawnParticles(world, entity, 60, ParticleHelper.FIRE, ParticleDirection.OUTWARD, 3.5);

        // Base cast handling runs after the effect and visuals are in place.
        super.onCast(world, spellLevel, entity, castSource, playerMagicData);
    }

    /**
     * 160 ticks plus 60 per level: 220 ticks (11 seconds) at level 1, up to 640 ticks (32 seconds)
     * at level 8.
     */
    public int getDuration(int spellLevel) {
        return (160 + (spellLevel * 60));
    }

    /**
     * The same for every level and caster.
     */
    public double getRadius() {
        return 20;
    }

    /**
     * 4 plus spell power, truncated by the int cast, so a spell power of 3.7 gives 7. Because this
     * becomes the effect amplifier, the effect's own code decides how it turns into damage.
     */
    public int getDamage(LivingEntity caster, int spellLevel) {
        return (int) (4 + getSpellPower(spellLevel, caster));
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        var radius = this.getRadius();
        var damage = this.getDamage(caster, spellLevel);
        var duration = this.getDuration(spellLevel);

        // The damage line shows the same integer the effect receives, and the duration is shown as
        // time converted from ticks.
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(damage, 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.radius", Utils.stringTruncation(radius, 2)),
                Component.m_237110_("ui.gtbcs_geomancy_plus.solar_storm_duration", Utils.timeFromTicks(duration, 2)),

                Component.m_237113_("§9GTBC'S Geomancy Plus")
        );
    }
}
