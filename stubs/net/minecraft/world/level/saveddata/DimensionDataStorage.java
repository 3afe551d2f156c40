// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a level's saved data by name, kept in memory.
package net.minecraft.world.level.saveddata;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, k -> files.containsKey(k)
                ? factory.deserializer().apply(files.get(k), null) : factory.constructor().get());
    }

    // Writes all out and drops it: the next use reads it back, as in a reopened world.
    public void save() {
        cache.forEach((name, data) -> files.put(name, data.save(new CompoundTag(), null)));
        cache.clear();
    }
}
