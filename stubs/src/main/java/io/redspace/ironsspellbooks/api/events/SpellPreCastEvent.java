// Stand-in for Iron's SpellPreCastEvent: posted on the Forge bus before a player's cast; cancelling it stops the cast.
package io.redspace.ironsspellbooks.api.events;

import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class SpellPreCastEvent extends Event {
    private final Player player;
    private final String spellId;
    private final SchoolType schoolType;
    private final CastSource castSource;

    /**
     * spellLevel is dropped here and there is no getSpellLevel. Iron's event keeps the level and
     * returns it.
     */
    public SpellPreCastEvent(Player player, String spellId, int spellLevel, SchoolType schoolType, CastSource castSource) {
        this.player = player;
        this.spellId = spellId;
        this.schoolType = schoolType;
        this.castSource = castSource;
    }

    public Player getEntity() { return player; }
    public String getSpellId() { return spellId; }
    public SchoolType getSchoolType() { return schoolType; }
    public CastSource getCastSource() { return castSource; }
}
