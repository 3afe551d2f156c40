/*
 * Persists one counter per level in the level's saved-data storage under a fixed name. get loads
 * it, or creates a zero-valued instance the first time, and load and save round-trip the count
 * through a single int tag.
 */
package com.example.villagefightsback.infection;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved per level: how far the block infection has spread. */
public class InfectionData extends SavedData {
    private static final String NAME = "thevillagefightsback_infection";

    /** Blocks the infection has converted in this level. */
    private int converted;

    public static InfectionData get(ServerLevel level) {
        // computeIfAbsent returns the same cached instance for this level on later calls, so every
        // caller shares one object.
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(InfectionData::new, InfectionData::load), NAME);
    }

    public int convertedCount() { return converted; }

    public static InfectionData load(CompoundTag tag, HolderLookup.Provider reg) {
        InfectionData d = new InfectionData();
        // getInt yields 0 for a missing key, so a save without it starts the count at zero.
        d.converted = tag.getInt("converted");
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider reg) {
        tag.putInt("converted", converted);
        return tag;
    }
}
