// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a quarter-turn rotation about the vertical axis.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90
}
