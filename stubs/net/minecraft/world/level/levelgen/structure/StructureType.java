// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): the registered kind of a structure, by its codec.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}
