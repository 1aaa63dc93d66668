// Stand-in for Mowzie's Mobs' MaskType: the Umvuthana mask kinds with the body size of the mob that wears each.
package com.bobmowzie.mowziesmobs.server.entity.umvuthana;

public enum MaskType {
    FEAR(0.6F, 1.7F),
    FURY(0.7F, 1.9F);

    public final float entityWidth;
    public final float entityHeight;

    MaskType(float entityWidth, float entityHeight) {
        this.entityWidth = entityWidth;
        this.entityHeight = entityHeight;
    }
}
