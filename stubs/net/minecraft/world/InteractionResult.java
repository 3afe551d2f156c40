// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the outcome of using an item or a block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
