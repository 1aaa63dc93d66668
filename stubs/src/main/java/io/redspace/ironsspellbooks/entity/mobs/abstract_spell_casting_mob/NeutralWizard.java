// Stand-in for Iron's NeutralWizard: a casting mob that is neutral until a player hurts it, then angry at that player for a while.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import javax.annotation.Nullable;
import java.util.Optional;
import java.util.UUID;

public abstract class NeutralWizard extends AbstractSpellCastingMob implements NeutralMob {
    private static final int ANGER_TICKS = 600;
    private int remainingAngerTime;
    @Nullable
    private UUID angerTarget;

    protected NeutralWizard(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /** Hostile only towards whoever it is angry at. */
    public boolean isHostileTowards(LivingEntity entity) {
        return m_21674_(entity);
    }

    public Optional<SoundEvent> getAngerSound() {
        return Optional.empty();
    }

    /** A player's hit makes it angry at that player (with its anger sound). */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !m_9236_().f_46443_ && source.m_7639_() instanceof Player player) {
            if (!m_21674_(player)) getAngerSound().ifPresent(s -> m_5496_(s, 1, 1));
            m_6925_(player.m_20148_());
            m_6825_();
        }
        return hurt;
    }

    /** Anger counts down; at zero it forgets its anger. */
    @Override
    protected void m_6140_() {
        super.m_6140_();
        if (remainingAngerTime > 0 && --remainingAngerTime == 0) m_21662_();
    }

    public void m_7870_(int ticks) { remainingAngerTime = ticks; }
    @Nullable public UUID m_6120_() { return angerTarget; }
    public void m_6925_(@Nullable UUID target) { angerTarget = target; }
    public void m_6825_() { m_7870_(ANGER_TICKS); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("AngerTime", remainingAngerTime);
        if (angerTarget != null) tag.m_128362_("AngryAt", angerTarget);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        remainingAngerTime = tag.m_128451_("AngerTime");
        angerTarget = tag.m_128403_("AngryAt") ? tag.m_128342_("AngryAt") : null;
    }
}
