// Stand-in for Minecraft's buffer source: batches per render type; ending a batch keeps what it drew.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    final class BufferSource implements MultiBufferSource {
        public final List<String> drawn = new ArrayList<>();
        private final Map<RenderType, VertexConsumer> batches = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return batches.computeIfAbsent(type, t -> new VertexConsumer()); }

        /**
         * Lines are kept in drawn instead of being rendered, as Minecraft's endBatch would do.
         */
        public void m_109912_(RenderType type) {
            VertexConsumer batch = batches.remove(type);
            if (batch != null) drawn.addAll(batch.lines);
        }
    }
}
