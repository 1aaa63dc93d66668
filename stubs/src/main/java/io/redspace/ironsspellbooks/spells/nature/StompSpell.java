// Stand-in for Iron's Stomp spell (nature): a stomp that hurts and knocks up foes close around the caster.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.damage.DamageSources;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import java.util.List;

@AutoSpellConfig
public class StompSpell extends AbstractSpell {
    private final ResourceLocation spellId = new ResourceLocation("irons_spellbooks", "stomp");
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SchoolRegistry.NATURE_RESOURCE).setMaxLevel(8).setCooldownSeconds(10).build();

    public StompSpell() {
        this.baseManaCost = 20;
        this.manaCostPerLevel = 5;
        this.baseSpellPower = 4;
        this.spellPowerPerLevel = 1;
        this.castTime = 0;
    }

    public ResourceLocation getSpellResource() { return spellId; }
    public DefaultConfig getDefaultConfig() { return defaultConfig; }
    public CastType getCastType() { return CastType.INSTANT; }

    @Override
    public AnimationHolder getCastFinishAnimation() { return SpellAnimations.STOMP; }

    /** Spell-power damage and an upward push to every other living entity within 3 blocks. */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        float damage = getSpellPower(spellLevel, entity);
        for (LivingEntity target : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(3), t -> t != entity && t.m_20280_(entity) <= 9)) {
            if (DamageSources.applyDamage(target, damage, getDamageSource(entity))) {
                target.m_20256_(target.m_20184_().m_82520_(0, 0.5, 0));
            }
        }
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(Component.m_237110_("ui.irons_spellbooks.damage", String.format(java.util.Locale.ROOT, "%.1f", getSpellPower(spellLevel, caster))));
    }
}
