// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the game modes.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR
}
