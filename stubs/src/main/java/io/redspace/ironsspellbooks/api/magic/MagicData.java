// Stand-in for Iron's MagicData: an entity's mana, cooldowns, recasts and casting state; its tick drives player casts.
package io.redspace.ironsspellbooks.api.magic;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerCooldowns;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import java.util.Map;
import java.util.WeakHashMap;

public class MagicData {
    /**
     * Data lives only in this in-memory map, keyed weakly by entity, so it is not saved and is
     * lost when the server stops. Iron's keeps it in a capability that is saved with the entity
     * and synced to the client.
     */
    private static final Map<LivingEntity, MagicData> DATA = new WeakHashMap<>();

    private final LivingEntity owner;
    private float mana = -1;
    private final PlayerCooldowns cooldowns = new PlayerCooldowns();
    private final PlayerRecasts recasts;

    private boolean casting;
    private String castingSpellId = "";
    private int castingSpellLevel;
    private int castDuration;
    private int castDurationRemaining;
    private CastSource castSource = CastSource.NONE;
    private String castingEquipmentSlot = "";
    private boolean triggerCooldown;
    private ICastDataSerializable additionalCastData;

    private MagicData(LivingEntity owner) {
        this.owner = owner;
        this.recasts = new PlayerRecasts(owner);
    }

    public static MagicData getPlayerMagicData(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, MagicData::new);
    }

    // ---- mana ----

    private float maxMana() {
        return owner.m_21051_(AttributeRegistry.MAX_MANA.get()) == null ? 100 : (float) owner.m_21133_(AttributeRegistry.MAX_MANA.get());
    }

    /** Mana starts full. */
    public float getMana() {
        if (mana < 0) mana = maxMana();
        return mana;
    }

    public void setMana(float mana) {
        this.mana = Math.max(0, Math.min(mana, maxMana()));
    }

    public void addMana(float amount) {
        setMana(getMana() + amount);
    }

    public PlayerCooldowns getPlayerCooldowns() { return cooldowns; }

    public PlayerRecasts getPlayerRecasts() { return recasts; }

    // ---- casting state ----

    public boolean isCasting() { return casting; }
    public int getCastingSpellLevel() { return castingSpellLevel; }
    public int getCastDurationRemaining() { return castDurationRemaining; }
    public CastSource getCastSource() { return castSource; }
    public void setAdditionalCastData(ICastDataSerializable data) { this.additionalCastData = data; }

    public AbstractSpell getCastingSpell() {
        return SpellRegistry.getSpell(castingSpellId);
    }

    public void initiateCast(AbstractSpell spell, int spellLevel, int castDuration, CastSource castSource, String castingEquipmentSlot, boolean triggerCooldown) {
        this.casting = true;
        this.castingSpellId = spell.getSpellId();
        this.castingSpellLevel = spellLevel;
        this.castDuration = castDuration;
        this.castDurationRemaining = castDuration;
        this.castSource = castSource;
        this.castingEquipmentSlot = castingEquipmentSlot;
        this.triggerCooldown = triggerCooldown;
    }

    public void handleCastDuration() {
        castDurationRemaining--;
    }

    public void resetCastingState() {
        casting = false;
        castingSpellId = "";
        castingSpellLevel = 0;
        castDuration = 0;
        castDurationRemaining = 0;
        castSource = CastSource.NONE;
        castingEquipmentSlot = "";
        if (additionalCastData != null) additionalCastData.reset();
        additionalCastData = null;
    }

    /**
     * One server tick of a player: mana regen (1% of max × mana regen every 10 ticks), cooldowns, recast windows,
     * and the running cast. Long/charge casts tick onServerCastTick and cast when their time is up; continuous
     * casts cast every 10 ticks (mana each time) and take their cooldown at the end.
     */
    public void tick(Player player) {
        if (player.f_19797_ % 10 == 0 && getMana() < maxMana()) {
            double regen = player.m_21051_(AttributeRegistry.MANA_REGEN.get()) == null ? 1 : player.m_21133_(AttributeRegistry.MANA_REGEN.get());
            addMana((float) (maxMana() * 0.01 * regen));
        }
        cooldowns.tick(1);
        recasts.tick(1);
        if (!casting) return;
        AbstractSpell spell = getCastingSpell();
        int level = castingSpellLevel;
        CastSource source = castSource;
        if (spell.getCastType() == CastType.CONTINUOUS) {
            spell.onServerCastTick(player.m_9236_(), level, player, this);
            handleCastDuration();
            if ((castDurationRemaining + 1) % 10 == 0) {
                if (source.consumesMana() && getMana() < spell.getManaCost(level)) {
                    castDurationRemaining = 0;
                } else {
                    spell.castSpell(player.m_9236_(), level, player, source, false);
                }
            }
            if (castDurationRemaining <= 0) {
                if (triggerCooldown && source.respectsCooldown()) cooldowns.addCooldown(spell, spell.getSpellCooldown());
                spell.onServerCastComplete(player.m_9236_(), level, player, this, false);
            }
        } else {
            spell.onServerCastTick(player.m_9236_(), level, player, this);
            handleCastDuration();
            if (castDurationRemaining <= 0) {
                spell.castSpell(player.m_9236_(), level, player, source, triggerCooldown);
                spell.onServerCastComplete(player.m_9236_(), level, player, this, false);
            }
        }
    }
}
