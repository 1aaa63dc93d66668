// Stand-in for Mowzie's Mobs' EffectGeomancy: the geomancy effect (earth-shaping power) and the rule for which blocks geomancy can lift.
package com.bobmowzie.mowziesmobs.server.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EffectGeomancy extends MobEffect {
    public EffectGeomancy() {
        super(MobEffectCategory.BENEFICIAL, 0xCDFF78);
    }

    /** Solid earth that can be lifted: not air, not bedrock. */
    public static boolean isBlockUseable(BlockState state) {
        return !state.m_60795_() && !state.m_60713_(Blocks.f_50752_);
    }
}
