// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the world difficulty.
package net.minecraft.world;

public enum Difficulty {
    NORMAL
}
