package com.ralberex.gtbcs_geomancy_plus.api.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

import org.joml.Vector3f;

/**
 * Small shared helpers for tooltips, particle colours and target filters.
 */
public class GGGeneralUtil {

    /**
     * Rounds to a whole percent and appends the sign, so 0.70 gives "70%".
     */
    public static String floatToPercent(float value) {
        return Math.round(value * 100) + "%";
    }

    /**
     * Splits 0xRRGGBB into three channels from 0 to 1. For example, 0x75CB4F gives about (0.46,
     * 0.80, 0.31). Any alpha byte above the colour is ignored.
     */
    public static Vector3f hexToVector3f(int rgb) {
        return new Vector3f(((rgb >> 16) & 0xFF) / 255f, ((rgb >> 8) & 0xFF) / 255f, (rgb & 0xFF) / 255f);
    }

    /**
     * A same-team check only. An owner with no team has no allies here, so the owner is not its
     * own ally either.
     */
    public static boolean isAlly(LivingEntity owner, LivingEntity target) {
        return owner.m_5647_() != null && owner.m_5647_().m_83536_(target.m_5647_());
    }

    /**
     * True for any tamed animal, whoever its owner is.
     */
    public static boolean isTamed(LivingEntity target) {
        if (target instanceof TamableAnimal tamableAnimal) {
            return tamableAnimal.m_21824_();
        }
        return false;
    }
}
