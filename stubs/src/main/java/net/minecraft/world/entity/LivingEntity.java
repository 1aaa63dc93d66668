// Stand-in for Minecraft's LivingEntity: health, damage with invulnerability ticks and armour, death, effects, attributes, equipment, walking and gravity.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import standin.Out;

/**
 * Adds health in synced data, damage with a 20-tick invulnerability window, death and loot,
 * effects, equipment modifiers and walking with gravity, printing damage, death, drops and effect
 * changes through Out. Of Forge's living events only LivingDamageEvent and LivingDeathEvent are
 * posted; attack, hurt, heal, fall, knockback and effect events are not.
 */
public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public float f_20885_; // yHeadRot
    public float f_20883_; // yBodyRot
    public int f_20916_; // hurtTime
    public int f_20919_; // deathTime
    protected float f_20898_; // lastHurt
    protected boolean f_20890_; // dead
    public float f_20900_, f_20901_, f_20902_; // xxa, yya, zza
    private float absorption;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        m_21153_(m_21233_());
        f_20885_ = f_20883_ = m_146908_();
    }

    @Override protected void m_8097_() {
        f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
        super.m_8097_();
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- attributes ----
    public AttributeMap m_21204_() { return attributes; }
    @Nullable public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); }
    public double m_21133_(Attribute a) { return attributes.m_22181_(a); }
    public double m_21172_(Attribute a) { return attributes.m_22185_(a); }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); } // getArmorValue

    // ---- health ----
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }
    public final float getHealth() { return m_21223_(); }
    public void m_21153_(float h) { f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0, Math.min(h, m_21233_()))); }
    public final void setHealth(float h) { m_21153_(h); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * No LivingHealEvent is posted, unlike Forge.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0) m_21153_(m_21223_() + amount); } // heal
    public boolean m_21224_() { return m_21223_() <= 0; } // isDeadOrDying
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0; }

    // ---- damage ----
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, no LivingAttackEvent, shield blocking or falling-block helmet damage
        // happens before the invulnerability window.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (f_19802_ > 10 && !source.m_269533_(DamageTypeTags.f_268738_)) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) { lastHurtByMob = living; lastHurtByMobTime = f_19797_; living.lastHurtMob = this; }
        if (attacker != null && source.m_7640_() != null && !source.m_269533_(DamageTypeTags.f_268738_)) { // away from the attacker, as vanilla
            m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        }
        if (m_21224_()) {
            SoundEvent s = m_5592_();
            if (s != null) m_5496_(s, m_6121_(), m_6100_());
            m_6667_(source);
        } else {
            SoundEvent s = m_7975_(source);
            if (s != null) m_5496_(s, m_6121_(), m_6100_());
        }
        return true;
    }

    /** actuallyHurt: armour, resistance, absorption, LivingDamageEvent, then health. */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        if (amount <= 0) return;
        // Forge posts LivingHurtEvent before armour; this stub skips it.
        amount = m_21161_(source, amount);
        amount = m_6515_(source, amount);
        float afterAbsorb = Math.max(amount - absorption, 0);
        absorption -= amount - afterAbsorb;
        LivingDamageEvent dmg = new LivingDamageEvent(this, source, afterAbsorb);
        if (MinecraftForge.EVENT_BUS.post(dmg)) return;
        amount = dmg.getAmount();
        if (amount != 0) {
            float before = m_21223_();
            m_21153_(before - amount);
            Entity attacker = source.m_7639_();
            Out.print("damage #%d %s %.2f [%s] from %s health %.2f -> %.2f", m_19879_(), EntityType.m_20613_(m_6095_()), amount,
                    source.typeId(), attacker == null ? "-" : "#" + attacker.m_19879_(), before, m_21223_());
        }
    }

    /** causeFallDamage: one point per block beyond three. */
    @Override public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // Jump Boost does not shorten the distance, and no LivingFallEvent or fall sound happens
        // here, unlike Minecraft.
        int dmg = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (dmg <= 0) return false;
        m_6469_(source, dmg);
        return true;
    }

    /** getDamageAfterArmorAbsorb */
    protected float m_21161_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268490_)) return amount;
        // Armour is not damaged here; Minecraft calls hurtArmor before reducing the amount.
        return CombatRules.m_19272_(amount, (float) m_21230_(), (float) m_21133_(Attributes.f_22285_));
    }
    /** getDamageAfterMagicAbsorb: Resistance takes 20% per level. */
    protected float m_6515_(DamageSource source, float amount) {
        // Unlike Minecraft, no damage tag can bypass Resistance, and protection enchantments
        // reduce nothing.
        MobEffectInstance r = m_21124_(MobEffects.f_19606_);
        if (r == null) return amount;
        return Math.max(amount * (25 - (r.m_19564_() + 1) * 5) / 25F, 0);
    }

    /** knockback */
    public void m_147240_(double strength, double dx, double dz) {
        if (io.redspace.ironsspellbooks.damage.DamageSources.consumeIgnoreKnockback(this)) return; // Iron's ignoreNextKnockback
        strength *= 1 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        double len = Math.sqrt(dx * dx + dz * dz);
        // A near-zero direction leaves motion unchanged, whereas Minecraft still halves it.
        if (len < 1e-4) return;
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ / 2 - dx / len * strength, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - dz / len * strength);
    }

    /** die: LivingDeathEvent, then the death line; the body is removed 20 ticks later. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        Out.print("death #%d %s [%s]", m_19879_(), EntityType.m_20613_(m_6095_()), source.typeId());
        // Only the loot table drops here; Minecraft's death loot also covers experience and
        // equipment drops.
        if (!(this instanceof Player)) dropFromLootTable();
    }
    /** dropFromLootTable: the mob's table, entities/<its id>, rolled through the global loot modifiers; the drops are printed. */
    private void dropFromLootTable() {
        ResourceLocation type = EntityType.m_20613_(m_6095_());
        ResourceLocation id = new ResourceLocation(type.m_135827_(), "entities/" + type.m_135815_());
        LootTable table = LootTable.load(id);
        if (table != null) for (ItemStack s : table.getRandomItems(new LootContext(id, f_19796_))) Out.print("drop #%d %d %s", m_19879_(), s.m_41613_(), BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()));
    }
    /** tickDeath */
    protected void m_6153_() {
        if (++f_20919_ >= 20) m_142687_(RemovalReason.KILLED);
    }

    @Nullable public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTime; }
    @Nullable public LivingEntity m_21214_() { return lastHurtMob; }
    public void m_21335_(Entity e) { if (e instanceof LivingEntity l) lastHurtMob = l; }

    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable protected SoundEvent m_5592_() { return null; }
    public float m_6121_() { return 1.0F; }
    public float m_6100_() { return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F; }
    public boolean m_6040_() { return false; }
    protected boolean m_6107_() { return m_21224_(); }
    public void m_6674_(InteractionHand hand) {} // swing
    /**
     * Returns false without recording the target as last hurt, unlike Minecraft.
     */
    public boolean m_7327_(Entity target) { return false; } // doHurtTarget (Mob/Player)

    // ---- effects ----
    public boolean m_7292_(MobEffectInstance e) { return m_147207_(e, null); }
    public final boolean addEffect(MobEffectInstance e) { return m_7292_(e); }
    /** addEffect(instance, source): a new effect starts; an existing one is upgraded when stronger or longer. */
    public boolean m_147207_(MobEffectInstance e, @Nullable Entity source) {
        // No Forge MobEffectEvent is posted on add or removal in this stub.
        if (!m_7301_(e)) return false;
        MobEffectInstance old = activeEffects.get(e.m_19544_());
        if (old == null) {
            activeEffects.put(e.m_19544_(), e);
            Out.print("effect + #%d %s amp %d for %d", m_19879_(), BuiltInRegistries.f_256974_.m_7981_(e.m_19544_()), e.m_19564_(), e.m_19557_());
            e.m_19544_().m_6385_(this, attributes, e.m_19564_());
            return true;
        }
        int oldAmp = old.m_19564_();
        if (old.m_19558_(e)) {
            Out.print("effect + #%d %s amp %d for %d", m_19879_(), BuiltInRegistries.f_256974_.m_7981_(e.m_19544_()), old.m_19564_(), old.m_19557_());
            MobEffect effect = old.m_19544_();
            effect.m_6386_(this, attributes, oldAmp);
            effect.m_6385_(this, attributes, old.m_19564_());
            return true;
        }
        return false;
    }
    public boolean m_7301_(MobEffectInstance e) { return true; } // canBeAffected
    public boolean m_21023_(MobEffect e) { return activeEffects.containsKey(e); }
    @Nullable public MobEffectInstance m_21124_(MobEffect e) { return activeEffects.get(e); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public boolean m_21195_(MobEffect e) {
        MobEffectInstance i = activeEffects.remove(e);
        if (i == null) return false;
        effectEnded(i);
        return true;
    }
    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        for (MobEffect e : activeEffects.keySet().toArray(new MobEffect[0])) m_21195_(e);
        return any;
    }
    private void effectEnded(MobEffectInstance i) {
        Out.print("effect - #%d %s", m_19879_(), BuiltInRegistries.f_256974_.m_7981_(i.m_19544_()));
        i.m_19544_().m_6386_(this, attributes, i.m_19564_());
    }
    /** tickEffects: each effect ticks (applyEffectTick on its duration ticks) and ends at zero. */
    protected void m_21217_() {
        java.util.List<MobEffectInstance> ended = new java.util.ArrayList<>();
        for (MobEffectInstance i : activeEffects.values().toArray(new MobEffectInstance[0])) {
            if (!i.m_19552_(this, () -> {})) ended.add(i);
        }
        for (MobEffectInstance i : ended) if (activeEffects.get(i.m_19544_()) == i) { activeEffects.remove(i.m_19544_()); effectEnded(i); }
    }

    // ---- equipment ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    /** setItemSlot: the old stack's attribute modifiers for the slot are removed and the new one's applied. */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        // Modifiers change at once here; Minecraft applies equipment changes during the next
        // tick's equipment check.
        ItemStack old = m_6844_(slot);
        if (!old.m_41619_()) attributes.m_22161_(old.m_41638_(slot));
        equipment.put(slot, stack == null ? ItemStack.f_41583_ : stack);
        if (stack != null && !stack.m_41619_()) attributes.m_22178_(stack.m_41638_(slot));
    }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    // ---- ticking and moving ----
    @Override public void m_8119_() {
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        if (m_9236_().f_46443_) return;
        m_21217_();
        if (m_21224_()) { m_6153_(); return; }
        m_8107_();
    }
    /** aiStep: server AI (mobs), then travel. */
    public void m_8107_() {
        if (!m_6107_()) m_6140_();
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }
    protected void m_6140_() {} // serverAiStep
    /** travel: a player rider drives (tickRidden), then the entity moves by its delta; gravity and drag follow. */
    public void m_7023_(Vec3 input) {
        if (m_20159_()) return;
        LivingEntity rider = m_6688_();
        if (rider instanceof Player p && m_6084_()) m_274498_(p, m_274312_(p, input));
        if (input.m_82556_() > 1.0E-7) { // moveRelative: the input turned by the yaw, at the movement speed on the ground (0.02 in the air)
            Vec3 in = (input.m_82556_() > 1 ? input.m_82541_() : input).m_82490_(m_20096_() ? m_21133_(Attributes.f_22279_) : 0.02);
            double sin = Math.sin(Math.toRadians(m_146908_())), cos = Math.cos(Math.toRadians(m_146908_()));
            m_20256_(m_20184_().m_82520_(in.f_82479_ * cos - in.f_82481_ * sin, in.f_82480_, in.f_82481_ * cos + in.f_82479_ * sin));
        }
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double dy = m_20068_() ? v.f_82480_ * 0.98 : (v.f_82480_ - 0.08) * 0.98;
        // Ground friction and speed use an ordinary block's values, so ice or slime make no
        // difference here, unlike Minecraft.
        double f = m_20096_() ? 0.546 : 0.91;
        m_20334_(small(v.f_82479_ * f), small(dy), small(v.f_82481_ * f));
    }
    /**
     * Its UUID differs from Minecraft's sprint modifier UUID, so code looking that one up finds
     * nothing.
     */
    private static final AttributeModifier SPRINTING = new AttributeModifier(java.util.UUID.fromString("5b0f3c1e-2d4a-4e8b-9c61-7a3d2f1e0b94"), "Sprinting speed boost", 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** setSprinting: a sprinter gets +30 % movement speed. */
    @Override public void m_6858_(boolean sprinting) {
        super.m_6858_(sprinting);
        AttributeInstance speed = m_21051_(Attributes.f_22279_);
        if (speed == null) return;
        speed.m_22130_(SPRINTING);
        if (sprinting) speed.m_22118_(SPRINTING);
    }
    private static double small(double d) { return Math.abs(d) < 0.003 ? 0 : d; }
    protected void m_274498_(Player player, Vec3 input) {} // tickRidden
    protected Vec3 m_274312_(Player player, Vec3 input) { return input; } // getRiddenInput
    @Override public void m_5616_(float r) { f_20885_ = r; }
    @Override public boolean m_6087_() { return !m_213877_(); }
    @Override public boolean m_6094_() { return m_6084_(); }

    // ---- save data ----
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128350_("AbsorptionAmount", absorption);
        tag.m_128365_("Attributes", attributes.m_22180_());
        ListTag effects = new ListTag();
        for (MobEffectInstance i : activeEffects.values()) effects.add(i.m_19555_(new CompoundTag()));
        tag.m_128365_("ActiveEffects", effects);
        CompoundTag items = new CompoundTag();
        // Minecraft's LivingEntity saves no equipment, and mobs use ArmorItems and HandItems
        // lists; this stub uses one Equipment compound keyed by slot name.
        equipment.forEach((slot, stack) -> { if (!stack.m_41619_()) items.m_128365_(slot.m_20751_(), stack.m_41739_(new CompoundTag())); });
        tag.m_128365_("Equipment", items);
        super.m_7380_(tag);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Attributes")) attributes.m_22168_(tag.m_128437_("Attributes", 10));
        absorption = tag.m_128457_("AbsorptionAmount");
        if (tag.m_128441_("ActiveEffects")) {
            activeEffects.clear();
            ListTag list = tag.m_128437_("ActiveEffects", 10);
            for (int k = 0; k < list.size(); k++) {
                MobEffectInstance i = MobEffectInstance.m_19560_(list.m_128728_(k));
                if (i != null) activeEffects.put(i.m_19544_(), i); // their modifiers come back with the saved attributes
            }
        }
        if (tag.m_128441_("Equipment")) {
            CompoundTag items = tag.m_128469_("Equipment");
            for (EquipmentSlot slot : EquipmentSlot.values())
                m_8061_(slot, items.m_128441_(slot.m_20751_()) ? ItemStack.m_41712_(items.m_128469_(slot.m_20751_())) : ItemStack.f_41583_);
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        super.m_7378_(tag);
    }
}
