package com.example.villagefightsback.client;

import com.example.villagefightsback.ModItems;
import com.example.villagefightsback.TheVillageFightsBack;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ShieldModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Dedicated item renderer for the Limbo and Paladin shields. Renders vanilla's
 * {@link ShieldModel} mesh with a per-item texture.
 *
 * <p>Render-path flip: the pose is scaled to flip Y and Z before the model is
 * drawn, so the shield does not end up upside-down in hand.
 */
public class ShieldItemRenderer extends BlockEntityWithoutLevelRenderer {

    private static ShieldItemRenderer instance;

    private final ShieldModel model;

    private static final ResourceLocation LIMBO =
            TheVillageFightsBack.id("textures/entity/limbo_shield.png");
    private static final ResourceLocation PALADIN =
            TheVillageFightsBack.id("textures/entity/paladin_shield.png");

    private ShieldItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
        this.model = new ShieldModel(Minecraft.getInstance().getEntityModels()
                .bakeLayer(ModelLayers.SHIELD));
    }

    public static ShieldItemRenderer instance() {
        if (instance == null) instance = new ShieldItemRenderer();
        return instance;
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext displayContext, PoseStack pose,
            MultiBufferSource bufferSource, int light, int overlay) {
        try {
            // Pick the texture per item type.
            ResourceLocation tex = stack.is(ModItems.PALADIN_SHIELD.get()) ? PALADIN : LIMBO;
            pose.pushPose();
            // Flip Y and Z so the mesh renders right-way-up.
            pose.scale(1.0f, -1.0f, -1.0f);

            VertexConsumer vc = ItemRenderer.getFoilBufferDirect(
                    bufferSource, model.renderType(tex),
                    true,
                    /* hasFoil */ stack.hasFoil());
            model.renderToBuffer(pose, vc, light, OverlayTexture.NO_OVERLAY, -1);
            pose.popPose();
        } catch (Throwable t) {
            TheVillageFightsBack.LOGGER.error("[The Village Fights Back] shield render failed", t);
        }
    }
}
