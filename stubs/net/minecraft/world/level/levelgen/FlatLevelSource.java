// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the flat world generator, layers from the bottom up.
package net.minecraft.world.level.levelgen;

import java.util.List;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class FlatLevelSource extends ChunkGenerator {
    private final BlockState[] layers;

    public FlatLevelSource(List<BlockState> layers) {
        this.layers = layers.toArray(new BlockState[0]);
    }

    @Override
    public NoiseColumn getBaseColumn(int x, int z, LevelHeightAccessor height, RandomState random) {
        return new NoiseColumn(height.getMinBuildHeight(), layers);
    }
}
