package com.example.villagefightsback.infection;

import com.example.villagefightsback.TheVillageFightsBack;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The generated structures of a level, as zones the village must not build over. */
public final class StructureZones {
    private final ServerLevel level;

    private StructureZones(ServerLevel level) {
        this.level = level;
    }

    public static StructureZones get(ServerLevel level) {
        return new StructureZones(level);
    }

    /** Does a structure of another namespace than the mod's overlap the box (inclusive corners)? */
    public boolean intersectsForeign(int x1, int y1, int z1, int x2, int y2, int z2) {
        BoundingBox box = new BoundingBox(Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2),
                Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2));
        Registry<Structure> structures = level.registryAccess().registryOrThrow(Registries.STRUCTURE);
        // Every chunk a structure covers references its start, so the chunks under the box suffice.
        for (int cx = box.minX() >> 4; cx <= box.maxX() >> 4; cx++) {
            for (int cz = box.minZ() >> 4; cz <= box.maxZ() >> 4; cz++) {
                for (StructureStart start : level.structureManager().startsForStructure(new ChunkPos(cx, cz),
                        s -> isForeign(structures.getKey(s)))) {
                    if (start.isValid() && start.getBoundingBox().intersects(box)) return true;
                }
            }
        }
        return false;
    }

    private static boolean isForeign(ResourceLocation id) {
        return id != null && !TheVillageFightsBack.MODID.equals(id.getNamespace());
    }
}
