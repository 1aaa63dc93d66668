// Stand-in for Iron's ICastDataSerializable: extra data a cast or recast carries (e.g. the summons it made).
package io.redspace.ironsspellbooks.api.spells;

public interface ICastDataSerializable {
    default void reset() {
    }
}
