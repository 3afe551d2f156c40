// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the level view world generation writes through.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
}
