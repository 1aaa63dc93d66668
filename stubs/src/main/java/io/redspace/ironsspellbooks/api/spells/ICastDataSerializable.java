// Stand-in for Iron's ICastDataSerializable: extra data a cast or recast carries (e.g. the summons it made).
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.nbt.CompoundTag;

public interface ICastDataSerializable {
    default void reset() {
    }

    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag tag);
}
