// Stand-in for Minecraft's MultiBufferSource: hands out one buffer per render type; Recording keeps them for printing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** A buffer source that counts, per render type, the model cubes written. */
    class Recording implements MultiBufferSource {
        public final Map<String, int[]> cubes = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            int[] count = cubes.computeIfAbsent(type.toString(), k -> new int[1]);
            return () -> count[0]++;
        }
    }
}
