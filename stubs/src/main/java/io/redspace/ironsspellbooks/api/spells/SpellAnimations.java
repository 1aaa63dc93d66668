// Stand-in for Iron's SpellAnimations: the stock cast animations the mod's spells name.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.util.AnimationHolder;

public class SpellAnimations {
    public static final AnimationHolder SLASH_ANIMATION = new AnimationHolder("irons_spellbooks:instant_slash", true);
    public static final AnimationHolder OVERHEAD_MELEE_SWING_ANIMATION = new AnimationHolder("irons_spellbooks:overhead_melee_swing", true);
    public static final AnimationHolder STOMP = new AnimationHolder("irons_spellbooks:stomp", true);
    public static final AnimationHolder CHARGE_ANIMATION = new AnimationHolder("irons_spellbooks:charge_arms", false);
    public static final AnimationHolder PREPARE_CROSS_ARMS = new AnimationHolder("irons_spellbooks:prepare_cross_arms", false);
    public static final AnimationHolder ANIMATION_INSTANT_CAST = new AnimationHolder("irons_spellbooks:instant_projectile", true);
    public static final AnimationHolder ANIMATION_LONG_CAST = new AnimationHolder("irons_spellbooks:long_cast", false);
    public static final AnimationHolder ANIMATION_LONG_CAST_FINISH = new AnimationHolder("irons_spellbooks:long_cast_finish", true);
}
