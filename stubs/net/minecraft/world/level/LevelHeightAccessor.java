// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the vertical extent of a level.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getMinBuildHeight();

    int getMaxBuildHeight();
}
