/*
 * An instant geo-school spell that launches an ExtendedEntityFissure from the caster's position
 * along the horizontal part of the look vector, with spike damage from getDamage. After spawning
 * the fissure, onCast plays an extra sound at the caster and sprays 30 block particles. The
 * particles take the block state at caster.m_20097_(). It then starts a screen shake and finally
 * defers to the superclass. One public damage formula serves both the fissure and the tooltip.
 */
package com.ralberex.gtbcs_geomancy_plus.spells.geo;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.entity.extended.projectiles.ExtendedEntityFissure;
import com.ralberex.gtbcs_geomancy_plus.init.GGEntities;
import com.ralberex.spelllib.entity.misc.GSLScreenShakeEntity;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellAnimations;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

@AutoSpellConfig
public class FissureSpell extends AbstractSpell {

    private final ResourceLocation spellId = new ResourceLocation("gtbcs_geomancy_plus", "fissure");
    private final DefaultConfig defaultConfig = new DefaultConfig()
            .setMinRarity(SpellRarity.UNCOMMON)
            .setSchoolResource(GGSchools.GEO_RESOURCE)
            .setMaxLevel(8)
            .setCooldownSeconds(15)
            .build();

    public FissureSpell() {
        this.manaCostPerLevel = 15;
        this.baseSpellPower = 1;
        this.spellPowerPerLevel = 1;
        this.castTime = 30;
        this.baseManaCost = 15;
    }

    @Override
    public CastType getCastType() {
        return CastType.INSTANT;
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
    public AnimationHolder getCastFinishAnimation() {
        return SpellAnimations.SLASH_ANIMATION;
    }

    @Override
    public Optional<SoundEvent> getCastStartSound(){
        return Optional.of(MMSounds.ENTITY_BLUFF_ATTACK.get());
    }

    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        // The fissure is built from the registered GGEntities.EXTENDED_FISSURE type. It is tied to
        // the caster through fissure.m_5602_ before being placed at entity.m_20182_().
        var fissure = new ExtendedEntityFissure(GGEntities.EXTENDED_FISSURE.get(), level);
        fissure.m_5602_(entity);
        fissure.m_146884_(entity.m_20182_());

        // shoot takes only two numbers, the x and z fields of this vector, matching the order the
        // Vec3 constructor in spawnCastParticles fills. The vertical component is never passed.
        Vec3 LookAngle = entity.m_20154_().m_82541_();

        fissure.shoot(LookAngle.f_82479_, LookAngle.f_82481_);
        // Damage is set before the fissure reaches level.m_7967_, as are the position and
        // direction above.
        fissure.setSpikeDamage(getDamage(entity, spellLevel));

        level.m_7967_(fissure);

        // This sound plays in addition to the cast-start sound from getCastStartSound, with volume
        // 1 and pitch 1.2.
        entity.m_5496_(MMSounds.ENTITY_UMVUTHI_BURST.get(), 1f, 1.2f);

        spawnCastParticles(level, entity);

        //Screen Shake
        GSLScreenShakeEntity.createScreenShake(level, entity.m_20182_(), 6, 0.008f, 5, 0, 5, false);

        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }

    // Sprays particles of the block under the caster around its feet
    private void spawnCastParticles(Level level, LivingEntity caster) {
        // The block state is read once, so every particle in the loop shows the same block.
        BlockState blockState = level.m_8055_(caster.m_20097_());

        for(int i = 0; i < 30; ++i) {
            // Each random draw is scaled by 3 and shifted by -1.5, so a draw of 0.5 gives an
            // offset of 0 and a draw of 0 gives -1.5. The same mapping sets the horizontal parts
            // of the motion, while its vertical part is fixed at 2.2.
            double dx = caster.m_217043_().m_188501_() * 3.0F - 1.5F;
            double dz = caster.m_217043_().m_188501_() * 3.0F - 1.5F;
            // Every particle starts 0.1 above caster.m_146904_(), so the spread comes only from dx
            // and dz.
            double particleY = caster.m_146904_() + 0.1F;
            Vec3 motion = new Vec3(caster.m_217043_().m_188501_() * 3.0F - 1.5F, 2.2, caster.m_217043_().m_188501_() * 3.0F - 1.5F);

            // Each call spawns a count of 1 at the jittered position, passing the motion's three
            // components along with 0.1 and true.
            MagicManager.spawnParticles(level, new BlockParticleOption(ParticleTypes.f_123794_, blockState), caster.m_20185_() + dx, particleY, caster.m_20189_() + dz,
                    1, motion.f_82479_, motion.f_82480_, motion.f_82481_, 0.1, true);
        }
    }

    public float getDamage(LivingEntity entity, int spellLevel) {
        // A power of 2 gives 4 + 5 = 9 spike damage, and the tooltip below shows the same value.
        return 4 + 2.5f * getSpellPower(spellLevel, entity);
    }

    @Override
    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) {
        return List.of(
                Component.m_237110_("ui.gtbcs_geomancy_plus.damage", Utils.stringTruncation(getDamage(caster, spellLevel), 2)),
                Component.m_237113_("§9Flintmoor's Geomancy Plus")
        );
    }
}
