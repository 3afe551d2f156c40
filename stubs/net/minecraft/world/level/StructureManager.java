// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the generated structures of a level.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    public StructureManager(LevelAccessor level) {
    }

    public List<StructureStart> startsForStructure(ChunkPos chunkPos, Predicate<Structure> filter) {
        return List.of();
    }
}
