// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the hand an interaction uses.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
