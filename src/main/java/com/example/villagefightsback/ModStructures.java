/*
 * Sets up two deferred registers under the mod's namespace, one for structure types and one for
 * structure piece types, each holding a single Limbo-portal entry; both only take effect once
 * register is handed the mod event bus.
 */
package com.example.villagefightsback;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registry for the Limbo-portal structure type and its structure piece type.
 */
public final class ModStructures {
    private ModStructures() {}

    public static final DeferredRegister<StructureType<?>> STRUCTURES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "thevillagefightsback");

    /**
     * Separate registry from STRUCTURES, so reusing the id limbo_portal for the piece does not
     * clash with the structure type.
     */
    public static final DeferredRegister<StructurePieceType> PIECES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "thevillagefightsback");

    /** The Limbo-portal structure type. */
    public static final DeferredHolder<StructureType<?>, StructureType<LimboPortalStructure>>
            LIMBO_PORTAL = STRUCTURES.register("limbo_portal", () -> () -> LimboPortalStructure.CODEC);

    /** Piece type used by the Limbo-portal structure. */
    public static final DeferredHolder<StructurePieceType, StructurePieceType>
            LIMBO_PORTAL_PIECE = PIECES.register("limbo_portal",
                    () -> (StructurePieceType.ContextlessType) LimboPortalStructure.Piece::new);

    /**
     * Both registers must be attached here, or their holders never resolve.
     */
    public static void register(IEventBus modBus) {
        STRUCTURES.register(modBus);
        PIECES.register(modBus);
    }
}
