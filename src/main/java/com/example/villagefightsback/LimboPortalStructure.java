/*
 * A world-generation structure that places a single hollow Limbo frame at each chunk it is chosen
 * for. findGenerationPoint fixes the base on the worldgen surface of the chunk's middle column.
 * Its stub then adds one Piece with a random orientation. The Piece saves its base and orientation
 * to NBT and draws the frame through layFrame, clipped to the box it is handed. The flat-world
 * handler calls the unclipped layFrame overload directly.
 */
package com.example.villagefightsback;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

/**
 * A hollow frame of {@link ModBlocks#FAKE_OBSIDIAN} around a nether-portal-sized
 * opening, placed on the surface at the middle of the chunk. The base point is
 * the lowest frame row; the frame faces along X or Z at random.
 */
public class LimboPortalStructure extends Structure {

    /**
     * The codec carries only the common structure settings, so a data-driven definition needs no
     * fields of its own.
     */
    public static final MapCodec<LimboPortalStructure> CODEC = RecordCodecBuilder.mapCodec(
            inst -> inst.group(settingsCodec(inst)).apply(inst, LimboPortalStructure::new));

    /** Inner opening of a real nether portal: 2 wide, 3 tall. */
    private static final int INNER_W = 2, INNER_H = 3;

    public LimboPortalStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public Optional<GenerationStub> findGenerationPoint(GenerationContext ctx) {
        int x = ctx.chunkPos().getMiddleBlockX();
        int z = ctx.chunkPos().getMiddleBlockZ();
        // WORLD_SURFACE_WG is the heightmap computed during generation, available before the chunk
        // is finished. The frame's bottom row sits at this height.
        int y = ctx.chunkGenerator().getFirstOccupiedHeight(
                x, z, Heightmap.Types.WORLD_SURFACE_WG, ctx.heightAccessor(), ctx.randomState());
        BlockPos base = new BlockPos(x, y, z);

        // too close to the bottom of the world
        if (y <= ctx.heightAccessor().getMinBuildHeight() + 2) return Optional.empty();

        // The callback runs later, when pieces are assembled, and captures base and ctx for that
        // step.
        return Optional.of(new GenerationStub(base, builder -> generatePieces(builder, base, ctx)));
    }

    private void generatePieces(StructurePiecesBuilder builder,
                                BlockPos base, GenerationContext ctx) {
        // The orientation comes from the generation context's random source, not from the
        // coordinates.
        boolean alongX = ctx.random().nextBoolean();
        builder.addPiece(new Piece(base, alongX));
    }

    @Override
    public StructureType<?> type() {
        return ModStructures.LIMBO_PORTAL.get();
    }

    /** Lays the hollow frame in the world, limited to {@code box} when one is given. */
    static void layFrame(LevelAccessor level, BlockPos base, boolean alongX, BoundingBox box) {
        BlockState frame = ModBlocks.FAKE_OBSIDIAN.get().defaultBlockState();
        // The loops walk a 4-wide, 5-tall grid and keep only its border, giving 20 - 6 = 14
        // blocks. Subtracting 1 from u places the columns from one block before the base to two
        // blocks after it.
        for (int u = 0; u < INNER_W + 2; u++) {
            for (int v = 0; v < INNER_H + 2; v++) {
                boolean edge = u == 0 || u == INNER_W + 1 || v == 0 || v == INNER_H + 1;
                if (!edge) continue;
                BlockPos at = alongX ? base.offset(u - 1, v, 0) : base.offset(0, v, u - 1);
                // A null box writes the whole frame. During generation, each chunk the piece
                // overlaps passes its own box, so only that chunk's blocks are written.
                if (box == null || box.isInside(at)) {
                    // UPDATE_CLIENTS sends the change to clients without triggering neighbour
                    // updates.
                    level.setBlock(at, frame, Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    static void layFrame(LevelAccessor level, BlockPos base, boolean alongX) {
        layFrame(level, base, alongX, null);
    }

    public static class Piece extends StructurePiece {
        private final BlockPos base;
        private final boolean alongX;

        Piece(BlockPos base, boolean alongX) {
            // Generation depth is 0, because this is the structure's only piece.
            super(ModStructures.LIMBO_PORTAL_PIECE.get(), 0, boxFor(base, alongX));
            this.base = base;
            this.alongX = alongX;
        }

        /**
         * Rebuilds a saved piece from the keys written by addAdditionalSaveData; renaming a key on
         * either side breaks loading.
         */
        public Piece(CompoundTag tag) {
            super(ModStructures.LIMBO_PORTAL_PIECE.get(), tag);
            this.base = BlockPos.of(tag.getLong("Base"));
            this.alongX = tag.getBoolean("AlongX");
        }

        /**
         * Example: base (0, 64, 0) along X gives a box from (-1, 64, 0) to (2, 68, 0). That is
         * exactly the span layFrame writes, one block thick.
         */
        private static BoundingBox boxFor(BlockPos base, boolean alongX) {
            int w = INNER_W + 2;
            return alongX
                    ? new BoundingBox(base.getX() - 1, base.getY(), base.getZ(),
                                      base.getX() + w - 2, base.getY() + INNER_H + 1, base.getZ())
                    : new BoundingBox(base.getX(), base.getY(), base.getZ() - 1,
                                      base.getX(), base.getY() + INNER_H + 1, base.getZ() + w - 2);
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext ctx, CompoundTag tag) {
            tag.putLong("Base", base.asLong());
            tag.putBoolean("AlongX", alongX);
        }

        @Override
        public void postProcess(WorldGenLevel level, StructureManager structures,
                                ChunkGenerator generator, RandomSource random,
                                BoundingBox box, ChunkPos chunk, BlockPos pos) {
            // Passing the chunk's box keeps the writes inside the region currently being
            // decorated.
            LimboPortalStructure.layFrame(level, base, alongX, box);
        }
    }
}
