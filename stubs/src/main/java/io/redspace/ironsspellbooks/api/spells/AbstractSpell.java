// Stand-in for Iron's AbstractSpell: spell stats (mana, power, cast time, cooldown from the config) and the player cast flow.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.events.SpellPreCastEvent;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.util.AnimationHolder;
import io.redspace.ironsspellbooks.capabilities.magic.PlayerRecasts;
import io.redspace.ironsspellbooks.capabilities.magic.RecastInstance;
import io.redspace.ironsspellbooks.capabilities.magic.RecastResult;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import standin.Out;

import javax.annotation.Nullable;
import java.util.List;
import java.util.Optional;

public abstract class AbstractSpell {
    protected int baseManaCost;
    protected int manaCostPerLevel;
    protected int baseSpellPower;
    protected int spellPowerPerLevel;
    protected int castTime;

    public abstract ResourceLocation getSpellResource();

    public abstract DefaultConfig getDefaultConfig();

    public abstract CastType getCastType();

    // ---- identity and config ----

    public String getSpellName() { return getSpellResource().m_135815_(); }

    /** "namespace:path" of the spell resource. */
    public String getSpellId() { return getSpellResource().toString(); }

    public String getComponentId() { return "spell." + getSpellResource().m_135827_() + "." + getSpellName(); }

    public MutableComponent getDisplayName(@Nullable Player player) { return Component.m_237115_(getComponentId()); }

    public SchoolType getSchoolType() { return SchoolRegistry.getSchool(getDefaultConfig().schoolResource); }

    public int getMaxLevel() { return getDefaultConfig().maxLevel; }

    /** Ordinal of the minimum rarity. */
    public int getMinRarity() { return getDefaultConfig().minRarity.getValue(); }

    public boolean isEnabled() { return getDefaultConfig().enabled; }

    public boolean allowLooting() { return getDefaultConfig().allowLooting; }

    public boolean allowCrafting() { return getDefaultConfig().allowCrafting; }

    // ---- stats ----

    public int getManaCost(int spellLevel) { return baseManaCost + manaCostPerLevel * (spellLevel - 1); }

    /** Cooldown in ticks, from the config's seconds. */
    public int getSpellCooldown() { return (int) Math.round(getDefaultConfig().cooldownInSeconds * 20); }

    public int getCastTime(int spellLevel) { return getCastType() == CastType.INSTANT ? 0 : castTime; }

    public int getEffectiveCastTime(int spellLevel, @Nullable LivingEntity entity) { return getCastTime(spellLevel); }

    /**
     * (base power + per-level power × (level − 1)) × the caster's spell power × its power in this spell's school.
     */
    public float getSpellPower(int spellLevel, @Nullable Entity caster) {
        double entityPower = 1, schoolPower = 1;
        if (caster instanceof LivingEntity living) {
            entityPower = attribute(living, AttributeRegistry.SPELL_POWER.get());
            schoolPower = getSchoolType().getPowerFor(living);
        }
        return (float) ((baseSpellPower + spellPowerPerLevel * (spellLevel - 1)) * entityPower * schoolPower);
    }

    private static double attribute(LivingEntity entity, Attribute attribute) {
        return entity.m_21051_(attribute) == null ? 1 : entity.m_21133_(attribute);
    }

    public int getRecastCount(int spellLevel, @Nullable LivingEntity entity) { return 0; }

    public ICastDataSerializable getEmptyCastData() { return null; }

    public List<MutableComponent> getUniqueInfo(int spellLevel, LivingEntity caster) { return List.of(); }

    public SpellDamageSource getDamageSource(Entity attacker) { return getDamageSource(attacker, attacker); }

    public SpellDamageSource getDamageSource(@Nullable Entity projectile, @Nullable Entity attacker) {
        return SpellDamageSource.source(projectile, attacker, this);
    }

    // ---- sounds and animations ----

    public Optional<SoundEvent> getCastStartSound() { return Optional.empty(); }

    /** By default the school's cast sound. */
    public Optional<SoundEvent> getCastFinishSound() { return Optional.ofNullable(getSchoolType().getCastSound()); }

    public AnimationHolder getCastStartAnimation() {
        return getCastType() == CastType.INSTANT ? AnimationHolder.none() : SpellAnimations.ANIMATION_LONG_CAST;
    }

    public AnimationHolder getCastFinishAnimation() {
        return getCastType() == CastType.INSTANT ? SpellAnimations.ANIMATION_INSTANT_CAST : SpellAnimations.ANIMATION_LONG_CAST_FINISH;
    }

    protected void playSound(Optional<SoundEvent> sound, Entity entity) {
        sound.ifPresent(s -> entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), s, SoundSource.PLAYERS, 2f, 1f));
    }

    // ---- cast hooks ----

    public boolean checkPreCastConditions(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData) { return true; }

    /** Start of a cast: start sound and animation. */
    public void onServerPreCast(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
        playSound(getCastStartSound(), entity);
        getCastStartAnimation().play(entity);
    }

    /** Every server tick of a long, continuous or charge cast. */
    public void onServerCastTick(Level level, int spellLevel, LivingEntity entity, @Nullable MagicData playerMagicData) {
    }

    /** The spell's effect; the base plays the finish sound. */
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        playSound(getCastFinishSound(), entity);
    }

    public void onServerCastComplete(Level level, int spellLevel, LivingEntity entity, MagicData playerMagicData, boolean cancelled) {
        playerMagicData.resetCastingState();
    }

    /** A recast window ended (all used, timed out, ...): the cooldown starts now. */
    public void onRecastFinished(ServerPlayer serverPlayer, RecastInstance recastInstance, RecastResult recastResult, ICastDataSerializable castDataSerializable) {
        if (recastInstance.getCastSource().respectsCooldown()) {
            MagicData.getPlayerMagicData(serverPlayer).getPlayerCooldowns().addCooldown(this, getSpellCooldown());
            Out.print("cooldown #%d %s %d ticks", serverPlayer.m_19879_(), getSpellId(), getSpellCooldown());
        }
    }

    // ---- cast flow ----

    /** Null when the player may cast this now, else why not (cooldown, mana). */
    public String canBeCastedBy(int spellLevel, CastSource castSource, MagicData magicData, Player player) {
        boolean hasRecast = magicData.getPlayerRecasts().hasRecastForSpell(getSpellId());
        if (castSource.respectsCooldown() && !hasRecast && magicData.getPlayerCooldowns().isOnCooldown(this)) return "cooldown";
        if (castSource.consumesMana() && !hasRecast && magicData.getMana() < getManaCost(spellLevel)) return "mana";
        return null;
    }

    /**
     * A player starts casting: cooldown/mana and the spell's own checks, then the pre-cast event (cancel: no cast), then the cast begins. Instant spells are cast at once;
     * the others go on from the player's tick (MagicData.tick).
     */
    public boolean attemptInitiateCast(ItemStack stack, int spellLevel, Level level, Player player, CastSource castSource, boolean triggerCooldown, String castingEquipmentSlot) {
        if (level.f_46443_) return false;
        MagicData magicData = MagicData.getPlayerMagicData(player);
        String refusal = this == SpellRegistry.none() ? "no spell" : magicData.isCasting() ? "already casting" : null;
        if (refusal == null) refusal = canBeCastedBy(spellLevel, castSource, magicData, player);
        if (refusal == null && !checkPreCastConditions(level, spellLevel, player, magicData)) refusal = "conditions";
        if (refusal == null && MinecraftForge.EVENT_BUS.post(new SpellPreCastEvent(player, getSpellId(), spellLevel, getSchoolType(), castSource))) refusal = "cancelled";
        if (refusal != null) {
            // The refusal reason is written only to this stub's Out trace, a class Iron's library
            // does not use, so no message reaches the player here.
            Out.print("cast refused: %s (%s level %d)", refusal, getSpellId(), spellLevel);
            return false;
        }
        int castTime = getEffectiveCastTime(spellLevel, player);
        magicData.initiateCast(this, spellLevel, castTime, castSource, castingEquipmentSlot, triggerCooldown);
        magicData.setAdditionalCastData(getEmptyCastData());
        onServerPreCast(level, spellLevel, player, magicData);
        if (getCastType() == CastType.INSTANT) {
            castSpell(level, spellLevel, player, castSource, triggerCooldown);
            onServerCastComplete(level, spellLevel, player, magicData, false);
        }
        return true;
    }

    /** The cast itself: mana (not on a recast), onCast, then a recast used up or the cooldown. */
    public void castSpell(Level level, int spellLevel, Player player, CastSource castSource, boolean triggerCooldown) {
        MagicData magicData = MagicData.getPlayerMagicData(player);
        PlayerRecasts recasts = magicData.getPlayerRecasts();
        boolean hadRecast = recasts.hasRecastForSpell(getSpellId());
        if (castSource.consumesMana() && !hadRecast) {
            float before = magicData.getMana();
            magicData.setMana(before - getManaCost(spellLevel));
            Out.print("mana #%d %.2f -> %.2f", player.m_19879_(), before, magicData.getMana());
        }
        announce(player, spellLevel);
        getCastFinishAnimation().play(player);
        onCast(level, spellLevel, player, castSource, magicData);
        if (hadRecast) {
            recasts.decrementRecastCount(getSpellId());
        } else if (triggerCooldown && castSource.respectsCooldown() && !recasts.hasRecastForSpell(getSpellId())) {
            magicData.getPlayerCooldowns().addCooldown(this, getSpellCooldown());
            Out.print("cooldown #%d %s %d ticks", player.m_19879_(), getSpellId(), getSpellCooldown());
        }
    }

    /** Prints the cast line. */
    public void announce(Entity caster, int spellLevel) {
        // This cast line, like the mana, cooldown and refusal lines above, goes to the stub's Out
        // trace, which Iron's library does not use.
        Out.print("cast #%d %s level %d", caster.m_19879_(), getSpellId(), spellLevel);
    }
}
