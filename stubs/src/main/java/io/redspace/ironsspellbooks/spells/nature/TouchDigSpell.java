// Stand-in for Iron's Touch Dig spell (nature): breaks the block the caster is looking at, within reach.
package io.redspace.ironsspellbooks.spells.nature;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.AutoSpellConfig;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellRarity;
import io.redspace.ironsspellbooks.api.util.Utils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

@AutoSpellConfig
public class TouchDigSpell extends AbstractSpell {
    private final ResourceLocation spellId = new ResourceLocation("irons_spellbooks", "touch_dig");
    private final DefaultConfig defaultConfig = new DefaultConfig().setMinRarity(SpellRarity.COMMON)
            .setSchoolResource(SchoolRegistry.NATURE_RESOURCE).setMaxLevel(1).setCooldownSeconds(1).build();

    public TouchDigSpell() {
        this.baseManaCost = 10;
        this.castTime = 0;
    }

    public ResourceLocation getSpellResource() { return spellId; }
    public DefaultConfig getDefaultConfig() { return defaultConfig; }
    public CastType getCastType() { return CastType.INSTANT; }

    /** Breaks (with drops) the first block within 5 blocks along the caster's look. */
    @Override
    public void onCast(Level level, int spellLevel, LivingEntity entity, CastSource castSource, MagicData playerMagicData) {
        BlockHitResult hit = Utils.raycastForBlock(level, entity.m_146892_(), entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(5)), ClipContext.Fluid.NONE);
        if (hit.m_6662_() == HitResult.Type.BLOCK) level.m_46961_(hit.m_82425_(), true);
        super.onCast(level, spellLevel, entity, castSource, playerMagicData);
    }
}
