// Stand-in for Iron's IMagicEntity: a mob that casts spells (its magic data, cast start, potion drinking).
package io.redspace.ironsspellbooks.entity.mobs;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public interface IMagicEntity {
    MagicData getMagicData();

    boolean isCasting();

    void initiateCastSpell(AbstractSpell spell, int spellLevel);

    boolean isDrinkingPotion();

    void startDrinkingPotion();
}
