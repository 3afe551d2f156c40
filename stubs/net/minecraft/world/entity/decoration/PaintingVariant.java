// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a painting's motif and size.
package net.minecraft.world.entity.decoration;

import net.minecraft.resources.ResourceLocation;

public record PaintingVariant(int width, int height, ResourceLocation assetId) {
}
