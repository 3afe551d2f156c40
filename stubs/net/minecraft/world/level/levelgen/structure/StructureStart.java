// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a generated structure in a level: its kind, chunk and pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class StructureStart {
    private final List<StructurePiece> pieces;

    public static final StructureStart INVALID_START = new StructureStart(null, null, List.of());

    public StructureStart(Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
        this.pieces = pieces;
    }

    public boolean isValid() {
        return !pieces.isEmpty();
    }

    public BoundingBox getBoundingBox() {
        BoundingBox box = pieces.get(0).getBoundingBox();
        for (StructurePiece piece : pieces) {
            BoundingBox b = piece.getBoundingBox();
            box = new BoundingBox(Math.min(box.minX(), b.minX()), Math.min(box.minY(), b.minY()),
                    Math.min(box.minZ(), b.minZ()), Math.max(box.maxX(), b.maxX()), Math.max(box.maxY(), b.maxY()),
                    Math.max(box.maxZ(), b.maxZ()));
        }
        return box;
    }

    public void placeInChunk(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator,
                             RandomSource random, BoundingBox box, ChunkPos chunkPos) {
        for (StructurePiece piece : pieces) {
            BoundingBox first = pieces.get(0).getBoundingBox();
            if (piece.getBoundingBox().intersects(box)) {
                // The position passed is the first piece's minimum corner, while the game passes
                // that box's center in x and z at its minimum y.
                piece.postProcess(level, structureManager, generator, random, box, chunkPos,
                        new BlockPos(first.minX(), first.minY(), first.minZ()));
            }
        }
    }
}
