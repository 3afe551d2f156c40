// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the packed overlay (hurt/flash tint) coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {

    public static final int NO_OVERLAY = 10 << 16;
}
