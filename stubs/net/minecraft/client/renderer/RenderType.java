// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a kind of geometry to draw, with its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {

    public static RenderType entitySolid(ResourceLocation texture) {
        return new RenderType("entity_solid", texture);
    }

    public static RenderType entityGlintDirect() {
        return new RenderType("entity_glint_direct", null);
    }
}
