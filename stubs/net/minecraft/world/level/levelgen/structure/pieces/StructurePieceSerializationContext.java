// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): what saving and loading structure pieces may use.
package net.minecraft.world.level.levelgen.structure.pieces;

import net.minecraft.core.RegistryAccess;

public record StructurePieceSerializationContext(RegistryAccess registryAccess) {
}
