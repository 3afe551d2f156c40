// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): what a level's untouched blocks are.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public abstract class ChunkGenerator {
    public abstract NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random);

    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) {
        NoiseColumn column = getBaseColumn(x, z, height, random);
        int y = height.getMaxBuildHeight() - 1;
        while (y >= height.getMinBuildHeight() && !type.isOpaque().test(column.getBlock(y))) y--;
        return y;
    }
}
