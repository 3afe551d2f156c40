package com.example.villagefightsback;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved chunk-portal state, kept on the overworld: the activation latch, the overworld ring chunks
 * with the game time of their next emergence, and the Limbo chunks whose landing ring is built.
 * Chunks are keyed by ChunkPos.toLong().
 */
public class ChunkPortalData extends SavedData {
    private static final String NAME = "thevillagefightsback_chunk_portals";

    private boolean activated;
    private final Set<Long> portals = new LinkedHashSet<>();
    private final Map<Long, Long> nextSpawn = new HashMap<>();
    private final Set<Long> limboRings = new LinkedHashSet<>();

    public static ChunkPortalData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ChunkPortalData::new, ChunkPortalData::load), NAME);
    }

    public boolean isActivated() { return activated; }
    public void setActivated(boolean on) { if (activated != on) { activated = on; setDirty(); } }

    public boolean isPortal(long chunk) { return portals.contains(chunk); }
    public void addPortal(long chunk) { if (portals.add(chunk)) setDirty(); }
    public Set<Long> portals() { return Collections.unmodifiableSet(portals); }

    /** Ring chunk -> next emergence. Callers write through the map, so handing it out marks the data dirty. */
    public Map<Long, Long> nextSpawn() {
        setDirty();
        return nextSpawn;
    }

    public boolean isLimboRing(long chunk) { return limboRings.contains(chunk); }
    public void addLimboRing(long chunk) { if (limboRings.add(chunk)) setDirty(); }

    public static ChunkPortalData load(CompoundTag tag, HolderLookup.Provider reg) {
        ChunkPortalData d = new ChunkPortalData();
        d.activated = tag.getBoolean("activated");
        for (long k : tag.getLongArray("portals")) d.portals.add(k);
        long[] keys = tag.getLongArray("spawnKeys"), times = tag.getLongArray("spawnTimes");
        for (int i = 0; i < Math.min(keys.length, times.length); i++) d.nextSpawn.put(keys[i], times[i]);
        for (long k : tag.getLongArray("limboRings")) d.limboRings.add(k);
        return d;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider reg) {
        tag.putBoolean("activated", activated);
        tag.putLongArray("portals", toArray(portals));
        tag.putLongArray("spawnKeys", toArray(nextSpawn.keySet()));
        // Values in the same order as the keys above.
        tag.putLongArray("spawnTimes", nextSpawn.values().stream().mapToLong(Long::longValue).toArray());
        tag.putLongArray("limboRings", toArray(limboRings));
        return tag;
    }

    private static long[] toArray(Set<Long> set) {
        return set.stream().mapToLong(Long::longValue).toArray();
    }
}
