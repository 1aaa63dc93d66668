// Stand-in for Minecraft's Mob: goal and target selectors run each tick, a target, look/move control and plain navigation.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    public final GoalSelector goalSelector = f_21345_;
    public final GoalSelector targetSelector = f_21346_;
    protected LookControl f_21365_;
    protected MoveControl f_21342_;
    protected PathNavigation f_21344_;
    public int f_21363_; // ambientSoundTime
    protected int f_21364_; // xpReward
    private LivingEntity target;
    private boolean persistenceRequired, noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21365_ = new LookControl(this);
        f_21342_ = new MoveControl(this);
        f_21344_ = m_6037_(level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    /** registerGoals */
    protected void m_8099_() {}
    /** createNavigation */
    protected PathNavigation m_6037_(Level level) { return new PathNavigation(this, level); }
    /** createMobAttributes */
    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22266_(Attributes.f_22277_).m_22266_(Attributes.f_22282_); }

    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return f_21365_; }
    public MoveControl m_21566_() { return f_21342_; }
    @Nullable public LivingEntity m_5448_() { return target; }
    public void m_6710_(@Nullable LivingEntity t) { target = t; }
    public void m_21530_() { persistenceRequired = true; }
    public int m_8100_() { return 80; } // getAmbientSoundInterval
    public void m_8032_() { SoundEvent s = m_7515_(); if (s != null) m_5496_(s, m_6121_(), m_6100_()); } // playAmbientSound
    @Nullable protected SoundEvent m_7515_() { return null; } // getAmbientSound
    protected boolean m_8028_() { return true; } // shouldDespawnInPeaceful

    /** finalizeSpawn */
    @Nullable public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        return data;
    }
    /** populateDefaultEquipmentSlots */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {}

    /** doHurtTarget: a melee hit with the ATTACK_DAMAGE attribute and ATTACK_KNOCKBACK. */
    @Override public boolean m_7327_(Entity target) {
        // Damage here is the bare ATTACK_DAMAGE value. Minecraft also adds the weapon's
        // enchantment bonus, sets the target on fire through Fire Aspect and slows the attacker
        // after knockback. This stub does none of these.
        float dmg = (float) m_21133_(Attributes.f_22281_);
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), dmg);
        if (hit) {
            double kb = m_21204_().m_22171_(Attributes.f_22282_) ? m_21133_(Attributes.f_22282_) : 0;
            if (kb > 0 && target instanceof LivingEntity l)
                l.m_147240_(kb * 0.5, Math.sin(m_146908_() * Math.PI / 180), -Math.cos(m_146908_() * Math.PI / 180));
            m_21335_(target);
        }
        return hit;
    }

    /** interact: a player's right-click goes to mobInteract. */
    @Override public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Minecraft checks leashes, name tags and spawn eggs before it calls mobInteract, while
        // this stub goes straight to mobInteract.
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override public void m_6075_() {
        super.m_6075_();
        if (m_6084_() && f_19796_.m_188503_(1000) < f_21363_++) { f_21363_ = -m_8100_(); m_8032_(); }
    }
    /** serverAiStep: target goals, goals, navigation, movement and look. */
    @Override protected void m_6140_() {
        if (noAi) return;
        if (target != null && !target.m_6084_()) target = null;
        // Both selectors run in full on every tick here. Minecraft does full runs only on
        // alternate ticks, and it also ticks sensing, customServerAiStep and the jump control.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        if (noAi) tag.m_128379_("NoAI", true);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        noAi = tag.m_128471_("NoAI");
    }
}
