// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the vanilla model layers the mod uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {

    public static final ModelLayerLocation SHIELD =
            new ModelLayerLocation(ResourceLocation.withDefaultNamespace("shield"), "main");
}
