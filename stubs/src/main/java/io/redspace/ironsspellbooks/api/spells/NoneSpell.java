// Stand-in for Iron's empty spell (irons_spellbooks:none): what a lookup of an unknown id gives; it cannot be cast.
package io.redspace.ironsspellbooks.api.spells;

import io.redspace.ironsspellbooks.api.config.DefaultConfig;
import net.minecraft.resources.ResourceLocation;

public class NoneSpell extends AbstractSpell {
    private final ResourceLocation id = new ResourceLocation("irons_spellbooks", "none");
    private final DefaultConfig config = new DefaultConfig().setMaxLevel(0).setEnabled(false).build();

    public ResourceLocation getSpellResource() { return id; }
    public DefaultConfig getDefaultConfig() { return config; }
    public CastType getCastType() { return CastType.NONE; }
}
