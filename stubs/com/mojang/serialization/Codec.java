// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's Codec, a two-way mapping between values and DynamicOps data.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

// The stand-in only decodes, and only JSON (JsonOps).
public interface Codec<A> {
    DataResult<A> decode(JsonElement input);

    /**
     * The ops argument is ignored and the input is cast to JsonElement, so any other DynamicOps
     * fails with a ClassCastException, whereas DataFixerUpper's parse works with any ops.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode((JsonElement) input);
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(input -> input.has(name) ? decode(input.get(name)) : DataResult.error(() -> "No key " + name));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(input -> input.has(name) ? decode(input.get(name)) : DataResult.success(defaultValue));
    }

    default Codec<List<A>> listOf() {
        return input -> {
            if (!input.isJsonArray()) return DataResult.error(() -> "Not a json array: " + input);
            List<A> out = new ArrayList<>();
            for (JsonElement element : input.getAsJsonArray()) {
                DataResult<A> result = decode(element);
                if (result.result().isEmpty()) return result.map(a -> out);
                out.add(result.result().get());
            }
            return DataResult.success(out);
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return input -> decode(input).map(to);
    }

    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return new MapCodec<E>(input -> fieldOf(typeKey).decode(input).flatMap(k -> {
            MapCodec<? extends E> sub = codec.apply(k);
            if (sub == null) return DataResult.error(() -> "No codec for type " + k);
            return sub.decode(input).map(e -> e);
        })).codec();
    }

    Codec<Float> FLOAT = input -> input instanceof JsonPrimitive p && p.isNumber()
            ? DataResult.success(p.getAsFloat()) : DataResult.error(() -> "Not a number: " + input);
    Codec<String> STRING = input -> input instanceof JsonPrimitive p
            ? DataResult.success(p.getAsString()) : DataResult.error(() -> "Not a string: " + input);
}
