// Stand-in for Iron's RecastInstance: a pending recast window (spell, level, recasts left, ticks left, source, cast data).
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.ICastDataSerializable;

public class RecastInstance {
    private final String spellId;
    private final int totalRecasts;
    private final CastSource castSource;
    private final ICastDataSerializable castData;
    int remainingRecasts;
    int ticksToLive;

    /** A window for a spell cast totalRecasts times in all, the first cast included: totalRecasts - 1 recasts are left. */
    public RecastInstance(String spellId, int spellLevel, int totalRecasts, int ticksToLive, CastSource castSource, ICastDataSerializable castData) {
        this.spellId = spellId;
        this.totalRecasts = totalRecasts;
        this.remainingRecasts = totalRecasts - 1;
        this.ticksToLive = ticksToLive;
        this.castSource = castSource;
        this.castData = castData;
    }

    public String getSpellId() { return spellId; }
    public CastSource getCastSource() { return castSource; }
    public ICastDataSerializable getCastData() { return castData; }
}
