// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the registered kind of a structure piece, which reads it back.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public interface StructurePieceType {
    interface ContextlessType extends StructurePieceType {
        StructurePiece load(CompoundTag tag);
    }
}
