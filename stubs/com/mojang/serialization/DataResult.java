// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): DataFixerUpper's DataResult, a value or an error.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {

    static <R> DataResult<R> success(R result) {
        return new Success<>(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    Optional<R> result();

    <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function);

    default <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return flatMap(r -> success(function.apply(r)));
    }

    record Success<R>(R value) implements DataResult<R> {
        @Override public Optional<R> result() { return Optional.ofNullable(value); }
        @Override public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) { return function.apply(value); }
    }

    /**
     * Errors here hold only a message; DataFixerUpper's errors also carry an optional partial
     * result and a lifecycle.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        @Override public Optional<R> result() { return Optional.empty(); }
        @Override public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> function) { return new Error<>(messageSupplier); }
        @Override public String toString() { return "DataResult.Error[" + messageSupplier.get() + "]"; }
    }
}
