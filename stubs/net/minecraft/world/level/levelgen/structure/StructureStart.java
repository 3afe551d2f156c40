// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a generated structure in a level: its kind, chunk and pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    private final List<StructurePiece> pieces;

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
}
