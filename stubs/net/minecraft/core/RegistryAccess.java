// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): RegistryAccess, the set of registries a world runs with.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    Stream<RegistryEntry<?>> registries();

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    static Frozen fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new Frozen() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
                return Optional.ofNullable((Registry<E>) registries.get(key.location()));
            }

            @Override
            public Stream<RegistryEntry<?>> registries() {
                return registries.holders().map(h -> RegistryEntry.fromUntyped(h.value()));
            }
        };
    }

    record RegistryEntry<T>(ResourceKey<? extends Registry<T>> key, Registry<T> value) {
        @SuppressWarnings("unchecked")
        static <T> RegistryEntry<T> fromUntyped(Registry<?> registry) {
            Registry<T> r = (Registry<T>) registry;
            return new RegistryEntry<>(r.key(), r);
        }
    }

    interface Frozen extends RegistryAccess {
    }
}
