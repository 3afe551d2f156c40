// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): Holder, a reference to a value that may be a registry entry.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {

    T value();

    boolean isBound();

    Optional<ResourceKey<T>> unwrapKey();

    Kind kind();

    default Stream<TagKey<T>> tags() {
        return Stream.empty();
    }

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(k -> k == key).orElse(false);
    }

    default boolean is(TagKey<T> tag) {
        return tags().anyMatch(t -> t.equals(tag));
    }

    enum Kind {
        REFERENCE,
        DIRECT
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        final Set<TagKey<T>> tags = new HashSet<>();

        Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean isBound() {
            // Always true here, whereas the game's reference is bound only once both its key and
            // its value are set.
            return true;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public Kind kind() {
            return Kind.REFERENCE;
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return tags.stream();
        }
    }
}
