// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the block entity renderers (none in the stand-in).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
