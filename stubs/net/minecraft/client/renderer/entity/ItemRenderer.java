// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): item drawing helpers.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

public class ItemRenderer {

    public static VertexConsumer getFoilBufferDirect(MultiBufferSource bufferSource, RenderType renderType,
            boolean noEntity, boolean withGlint) {
        VertexConsumer base = bufferSource.getBuffer(renderType);
        // Only requests the glint buffer, whereas the game merges it into the result.
        if (withGlint) bufferSource.getBuffer(RenderType.entityGlintDirect());
        return base;
    }
}
