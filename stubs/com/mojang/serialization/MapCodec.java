// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's MapCodec, a codec for some keys of an object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class MapCodec<A> {
    private final Function<JsonObject, DataResult<A>> decoder;

    public MapCodec(Function<JsonObject, DataResult<A>> decoder) {
        this.decoder = decoder;
    }

    public DataResult<A> decode(JsonObject input) {
        return decoder.apply(input);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /**
     * The reverse function is ignored, as this stub only decodes; DataFixerUpper's MapCodec.xmap
     * uses it to encode.
     */
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new MapCodec<>(input -> decode(input).map(to));
    }

    public Codec<A> codec() {
        return input -> input.isJsonObject() ? decode(input.getAsJsonObject())
                : DataResult.error(() -> "Not a JSON object: " + input);
    }
}
