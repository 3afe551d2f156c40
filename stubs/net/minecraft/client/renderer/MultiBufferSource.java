// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): hands out a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {

        private final List<RenderType> requested = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            requested.add(renderType);
            return new VertexConsumer() {};
        }

        public List<RenderType> requested() {
            return requested;
        }
    }
}
