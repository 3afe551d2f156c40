// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): MappedRegistry, the in-memory registry.
package net.minecraft.core;

import com.mojang.serialization.Lifecycle;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Lifecycle lifecycle) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Accepts writes at any time and silently replaces an entry already stored under the same key,
     * whereas the game's registry refuses writes once frozen.
     */
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value, RegistrationInfo info) {
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byLocation.put(entryKey.location(), holder);
        byValue.put(value, holder);
        return holder;
    }

    // Replaces the tags of every entry.
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tagMap) {
        byLocation.values().forEach(h -> h.tags.clear());
        tagMap.forEach((tag, holders) -> holders.forEach(h -> ((Holder.Reference<T>) h).tags.add(tag)));
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }

    @Override
    public T get(ResourceKey<T> entryKey) {
        return get(entryKey.location());
    }

    @Override
    public T get(ResourceLocation name) {
        Holder.Reference<T> h = byLocation.get(name);
        return h == null ? null : h.value();
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return byLocation.keySet();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byLocation.get(entryKey.location()));
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return List.copyOf(byLocation.values()).stream();
    }

    @Override
    public Iterator<T> iterator() {
        return holders().map(Holder.Reference::value).iterator();
    }
}
