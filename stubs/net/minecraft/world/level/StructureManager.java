// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the generated structures of a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final LevelAccessor level;

    public StructureManager(LevelAccessor level) {
        this.level = level;
    }

    /**
     * Reads only the starts stored in this chunk; the game follows the chunk's references, so it
     * also finds nearby starts that reach into it.
     */
    public List<StructureStart> startsForStructure(ChunkPos chunkPos, Predicate<Structure> filter) {
        List<StructureStart> starts = new ArrayList<>();
        ((Level) level).getChunk(chunkPos.x, chunkPos.z).getAllStarts().forEach((structure, start) -> {
            if (filter.test(structure)) starts.add(start);
        });
        return starts;
    }
}
