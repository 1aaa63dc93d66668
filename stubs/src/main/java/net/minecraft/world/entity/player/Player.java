// Stand-in for Minecraft's Player: experience, hands and armour, chat messages, interaction, and the Forge player tick events.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.Out;

public abstract class Player extends LivingEntity {
    public int f_36078_; // experienceLevel
    public int f_36079_; // totalExperience
    public float f_36080_; // experienceProgress

    protected Player(Level level) { super(EntityType.f_20532_, level); }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    /** tick, wrapped in the Forge PlayerTickEvent START and END. */
    @Override public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
    /** The player is not removed on death: after 20 ticks it stands up again with full health. */
    @Override protected void m_6153_() {
        if (++f_20919_ < 20) return;
        f_20919_ = 0;
        f_20890_ = false;
        m_21219_();
        m_21153_(m_21233_());
        Out.print("respawn #%d", m_19879_());
    }

    /** giveExperiencePoints: adds to the total and the progress bar, levelling up as vanilla does. */
    public void m_6756_(int xp) {
        f_36080_ += (float) xp / m_36323_();
        f_36079_ = Math.max(0, f_36079_ + xp);
        while (f_36080_ < 0) {
            float f = f_36080_ * m_36323_();
            if (f_36078_ > 0) { f_36078_--; f_36080_ = 1 + f / m_36323_(); } else { f_36078_ = 0; f_36080_ = 0; }
        }
        while (f_36080_ >= 1) {
            f_36080_ = (f_36080_ - 1) * m_36323_();
            f_36078_++;
            f_36080_ /= m_36323_();
        }
    }
    /** getXpNeededForNextLevel */
    public int m_36323_() { return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2; }

    /** displayClientMessage: printed as chat (action-bar text too). */
    public void m_5661_(Component message, boolean actionBar) { Out.print("chat #%d: %s", m_19879_(), message.getString()); }

    /** interactOn: right-click an entity. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) { return entity.m_6096_(this, hand); }
    /** attack: a plain melee hit with ATTACK_DAMAGE. */
    public void m_5706_(Entity target) {
        if (target.m_6072_()) target.m_6469_(m_269291_().m_269075_(this), (float) m_21133_(Attributes.f_22281_));
    }
    @Override public float m_20192_() { return m_6047_() ? 1.27F : 1.62F; }
    @Override public double m_6049_() { return -0.35; } // getMyRidingOffset
    @Override public Component m_7755_() { return Component.m_237113_("Player"); }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpTotal", f_36079_);
        tag.m_128350_("XpP", f_36080_);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36078_ = tag.m_128451_("XpLevel");
        f_36079_ = tag.m_128451_("XpTotal");
        f_36080_ = tag.m_128457_("XpP");
    }
}
