// Stand-in for blaze3d's VertexConsumer: here a buffer that counts the model parts drawn into it.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** Records that a baked model part (a cube: six quads) was written. */
    void addCube();
}
