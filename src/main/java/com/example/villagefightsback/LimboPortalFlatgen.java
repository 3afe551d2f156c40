/*
 * On each server chunk load in a world using the flat generator, a roll seeded from the world seed
 * and chunk coordinates picks about one chunk in 1024. For a picked chunk, the Limbo frame is laid
 * by LimboPortalStructure.layFrame, with no bounding box, on the surface of the chunk's middle
 * column. The roll is deterministic, so a picked chunk rolls true on every later load too. The
 * frame-block check under the base is what keeps the frame from being laid again.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

@EventBusSubscriber(modid = "thevillagefightsback", bus = EventBusSubscriber.Bus.GAME)
public final class LimboPortalFlatgen {

    private static final int ONE_IN = 1024;

    private LimboPortalFlatgen() {}

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        if (!(level.getChunkSource().getGenerator() instanceof FlatLevelSource)) return;

        ChunkPos cp = e.getChunk().getPos();
        if (!rolls(level.getSeed(), cp.x, cp.z)) return;

        int x = cp.getMiddleBlockX();
        int z = cp.getMiddleBlockZ();
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // An empty column reports the minimum build height, so this skips it. Columns whose
        // surface is one block above that are skipped as well.
        if (y <= level.getMinBuildHeight() + 1) return;

        BlockPos base = new BlockPos(x, y, z);
        // The block just under the base is the frame's bottom row when a frame already stands at
        // this height.
        if (level.getBlockState(base.below()).is(ModBlocks.FAKE_OBSIDIAN.get())) return; // already one

        boolean alongX = ((x * 31 + z) & 1) == 0;
        LimboPortalStructure.layFrame(level, base, alongX);
        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] a cold Limbo portal stands at {} (flat world).", base);
    }

    private static boolean rolls(long seed, int cx, int cz) {
        // Because ^ binds looser than + and *, the seed is XORed with the sum of the two products.
        // The same seed and chunk always build the same generator, so they always give the same
        // answer.
        RandomSource rng = RandomSource.create(seed ^ cx * 341873128712L + cz * 132897987541L);
        return rng.nextInt(ONE_IN) == 0;
    }
}
