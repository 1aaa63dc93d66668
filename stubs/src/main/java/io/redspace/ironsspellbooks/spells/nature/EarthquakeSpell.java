// Stand-in for Iron's Earthquake spell (nature): shakes the ground around the caster, hurting and slowing nearby foes.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.CameraShakeData;
import io.redspace.ironsspellbooks.api.util.CameraShakeManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import java.util.List;
import java.util.Optional;

@AutoSpellConfig
public class EarthquakeSpell extends AbstractSpell {
    private final ResourceLocation spellId = new ResourceLocation("irons_spellbooks", "earthquake");
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(SchoolRegistry.NATURE_RESOURCE).setMaxLevel(10).setCooldownSeconds(16).build();

    public EarthquakeSpell() {
        this.baseManaCost = 50;
        this.manaCostPerLevel = 10;
        this.baseSpellPower = 5;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
    }

    public ResourceLocation getSpellResource() { return spellId; }
    public DefaultConfig getDefaultConfig() { return defaultConfig; }
    public CastType getCastType() { return CastType.INSTANT; }

    @Override
    public Optional<SoundEvent> getCastFinishSound() { return Optional.of(SoundRegistry.EARTHQUAKE_IMPACT.get()); }

    public float getRadius(int spellLevel) { return 5 + spellLevel * 0.5f; }

    /** Spell-power damage and 5 s of slowness to every other living entity within the radius. */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        float radius = getRadius(spellLevel);
        float damage = getSpellPower(spellLevel, entity);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(radius), t -> t != entity && t.m_20280_(entity) <= radius * radius)) {
            if (DamageSources.applyDamage(target, damage, getDamageSource(entity))) {
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1));
            }
        }
        CameraShakeManager.addCameraShake(new CameraShakeData(level, 40, entity.m_20182_(), radius * 2));
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(Component.m_237110_("ui.irons_spellbooks.damage", String.format(java.util.Locale.ROOT, "%.1f", getSpellPower(spellLevel, caster))),
                Component.m_237110_("ui.irons_spellbooks.radius", String.format(java.util.Locale.ROOT, "%.1f", getRadius(spellLevel))));
    }
}
