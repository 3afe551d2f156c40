// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a kind of generated structure and where it starts.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.function.Consumer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    protected static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(
            RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }

    public abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public abstract StructureType<?> type();

    // The stand-in has no biomes, so there is no biome source or biome filter.
    public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, RandomState randomState,
                                   StructureTemplateManager structureTemplateManager, long seed, ChunkPos chunkPos,
                                   int references, LevelHeightAccessor heightAccessor) {
        // The random is seeded with the world seed XOR the packed chunk position rather than the
        // game's large-feature seeding, and references is not passed on.
        Optional<GenerationStub> stub = findGenerationPoint(new GenerationContext(chunkGenerator, randomState, chunkPos,
                heightAccessor, RandomSource.create(seed ^ chunkPos.toLong())));
        if (stub.isEmpty()) return StructureStart.INVALID_START;
        StructurePiecesBuilder builder = new StructurePiecesBuilder();
        stub.get().generator().accept(builder);
        return new StructureStart(this, chunkPos, builder.build().pieces());
    }

    /**
     * Only step and terrain adaptation are kept, as plain strings, while the game's settings also
     * hold biomes and spawn overrides.
     */
    public record StructureSettings(String step, String terrainAdaptation) {
        public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Codec.STRING.optionalFieldOf("step", "surface_structures").forGetter(StructureSettings::step),
                Codec.STRING.optionalFieldOf("terrain_adaptation", "none").forGetter(StructureSettings::terrainAdaptation)
        ).apply(inst, StructureSettings::new));
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
    }

    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, ChunkPos chunkPos,
                                    LevelHeightAccessor heightAccessor, RandomSource random) {
    }
}
