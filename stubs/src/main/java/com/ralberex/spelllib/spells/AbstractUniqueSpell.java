// Stand-in for the helper library's AbstractUniqueSpell: common base of the library's own spells; an Iron's spell.
package com.ralberex.spelllib.spells;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;

public abstract class AbstractUniqueSpell extends AbstractSpell {
}
