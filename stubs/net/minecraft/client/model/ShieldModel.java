// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the shield mesh (no geometry in the stand-in).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class ShieldModel {

    public ShieldModel(ModelPart root) {
    }

    public RenderType renderType(ResourceLocation location) {
        return RenderType.entitySolid(location);
    }

    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
            int color) {
    }
}
