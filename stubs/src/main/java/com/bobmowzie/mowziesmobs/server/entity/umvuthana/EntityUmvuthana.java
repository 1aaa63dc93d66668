// Stand-in for Mowzie's Mobs' EntityUmvuthana: a masked tribal mob that wanders, targets players and whoever hurts it, and fights in melee with its weapon.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

import com.bobmowzie.mowziesmobs.server.sound.MMSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityUmvuthana extends Monster {
    /** 0 = spear (melee), 1 = blowgun. */
    private int weapon;

    public EntityUmvuthana(EntityType<? extends EntityUmvuthana> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22281_, 4).m_22268_(Attributes.f_22282_, 0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22277_, 40);
    }

    /**
     * Only melee goals are added, and no goal reads weapon, so a blowgun holder (weapon 1) still
     * walks up and hits; in Mowzie's Mobs, blowgun Umvuthana shoot darts from range.
     */
    @Override
    public void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ == 1) this.m_5496_(MMSounds.ENTITY_UMVUTHANA_EMERGE.get(), 1.0F, 1.0F);
    }

    protected boolean canHoldVaryingWeapons() {
        return true;
    }

    public int getWeapon() {
        return weapon;
    }

    public void setWeapon(int weapon) {
        this.weapon = weapon;
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        weapon = tag.m_128451_("weapon");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("weapon", weapon);
    }
}
