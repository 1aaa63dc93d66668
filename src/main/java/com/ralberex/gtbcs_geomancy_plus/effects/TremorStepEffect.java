/*
 * Makes an effect with one attribute bonus that sends out a ground shockwave while a player
 * holding it sprints. On the server, every eighth tick of sprinting triggers a blast. The blast
 * damages living entities within 5.5 blocks when the amplifier is above 0. It also shows a
 * blastwave ring and up to 35 dust particles textured from the ground around the player, and plays
 * an earthquake sound.
 */
package com.ralberex.gtbcs_geomancy_plus.effects;

import com.ralberex.gtbcs_geomancy_plus.api.init.GGSchools;
import com.ralberex.gtbcs_geomancy_plus.init.GGSpells;

import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.damage.DamageSources;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class TremorStepEffect extends MobEffect {
    private static final int TREMOR_INTERVAL_TICKS = 8;

    public TremorStepEffect() {
        super(MobEffectCategory.BENEFICIAL, 9127187);
        this.m_19472_(Attributes.f_22279_, "6320e690-8dad-4fc6-828b-e0ea75e521b3", 0.025, AttributeModifier.Operation.MULTIPLY_BASE);
    }

    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {
        // Because m_6584_ returns true this runs every tick; the player's tick counter modulo 8
        // limits tremors to one per 8 ticks, so one second of sprinting triggers two or three.
        if (!livingEntity.m_9236_().f_46443_ && livingEntity instanceof Player player && player.m_20142_() && player.f_19797_ % TREMOR_INTERVAL_TICKS == 0) {
            triggerTremorShockwave(player, amplifier);
        }
    }

    private void triggerTremorShockwave(Player player, int amplifier) {
        Level level = player.m_9236_();
        double radius = 5.5D;

        AABB boundingBox = new AABB(
                player.m_20185_() - radius, player.m_20186_() - radius, player.m_20189_() - radius,
                player.m_20185_() + radius, player.m_20186_() + radius, player.m_20189_() + radius
        );

        // The box is a cube, and the distance test trims it to a sphere, so an entity 5 blocks off
        // on both x and z (about 7.07 away) is excluded.
        List<LivingEntity> nearbyEntities = level.m_6443_(LivingEntity.class, boundingBox, entity ->
                entity != player && entity.m_20270_(player) <= radius
        );

        for (LivingEntity target : nearbyEntities) {
            // Damage equals the amplifier, so amplifier 0 gives only visuals and amplifier 2 deals
            // 2 damage per tremor.
            if (amplifier > 0) { // Only apply damage if the effect level is greater than 1
                DamageSources.applyDamage(target, amplifier, GGSpells.TREMOR_STEP_SPELL.get().getDamageSource(player, player));
                // Clearing the hurt-immunity timer right after the hit keeps it from blocking the
                // next tremor 8 ticks later or other damage.
                target.f_19802_ = 0;
            }
        }

        // A single blastwave particle sized to the radius, raised 0.165 above the player's feet.
        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(GGSchools.GEO.get().getTargetingColor(),(float)radius), player.m_20185_(), player.m_20186_() + 0.165F,player.m_20189_(),1, 0.0D, 0.0D, 0.0D, 0.0D, false);

        spawnBlockDiggingParticles(level, player, radius);

        // Passing null as the player sends the sound to every nearby listener, including the
        // sprinting player.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegistry.EARTHQUAKE_IMPACT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void spawnBlockDiggingParticles(Level level, Player player, double radius) {
        RandomSource random = level.m_213780_();
        int particleCount = 35;

        for (int i = 0; i < particleCount; i++) {
            // Angle and distance are both uniform, so points cluster toward the centre instead of
            // spreading evenly over the disc.
            double angle = random.m_188500_() * 2 * Math.PI;
            double distance = random.m_188500_() * radius;
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;
            double y = player.m_20186_();

            // Flooring puts x = -0.4 in block -1, the column it stands in.
            BlockPos groundPos = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
            // Checks the block at foot level and the two below it. The first that is neither air
            // nor invisible gives the texture. If all three fail, this point gets no particle, so
            // fewer than 35 may appear.
            for (int j = 0; j < 3; j++) { // Limit ground detection depth
                BlockPos checkPos = groundPos.m_6625_(j);
                BlockState groundBlock = level.m_8055_(checkPos);

                if (!groundBlock.m_60795_() && groundBlock.m_60799_() != RenderShape.INVISIBLE) {
                    double particleX = x + (random.m_188500_() * 2 - 1) * 0.5;
                    // Adding 1 to the found block's y reaches its top face, and the extra 0.03
                    // lifts the particle just clear of it.
                    double particleY = checkPos.m_123342_() + 1.03;
                    double particleZ = z + (random.m_188500_() * 2 - 1) * 0.5;
                    double velocityX = random.m_188583_() * 0.07;
                    // The absolute value keeps the vertical push upward, so the dust rises instead
                    // of sinking into the block.
                    double velocityY = Math.abs(random.m_188583_() * 0.1);
                    double velocityZ = random.m_188583_() * 0.07;

                    MagicManager.spawnParticles(level, new BlockParticleOption(ParticleTypes.f_123794_, groundBlock),
                            particleX, particleY, particleZ, 1, velocityX, velocityY, velocityZ, 0.03, false);
                    break;
                }
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returning true runs the tick hook every tick; the sprint and interval checks there do
        // the throttling.
        return true;
    }
}
