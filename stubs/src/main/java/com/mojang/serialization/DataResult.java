// Stand-in for DataFixerUpper's DataResult: a decoded value or an error message, for this project's tests and start.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Unlike DataFixerUpper's DataResult, an error here carries no partial value and no lifecycle, so
 * resultOrPartial gives empty for every error where the library would return the partial value.
 */
public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    record Success<R>(R value) implements DataResult<R> {}

    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() { return messageSupplier.get(); }

        @Override public String toString() { return "DataResult.Error[" + message() + "]"; }
    }

    static <R> DataResult<R> success(R value) { return new Success<>(value); }

    static <R> DataResult<R> error(Supplier<String> message) { return new Error<>(message); }

    default Optional<R> result() { return this instanceof Success<R> s ? Optional.ofNullable(s.value()) : Optional.empty(); }

    default Optional<Error<R>> error() { return this instanceof Error<R> e ? Optional.of(e) : Optional.empty(); }

    default boolean isSuccess() { return this instanceof Success; }

    default boolean isError() { return this instanceof Error; }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return this instanceof Success<R> s ? success(f.apply(s.value())) : (DataResult<T>) this;
    }

    @SuppressWarnings("unchecked")
    default <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        return this instanceof Success<R> s ? f.apply(s.value()) : (DataResult<T>) this;
    }

    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(e -> onError.accept(e.message()));
        return result();
    }

    default R getOrThrow() {
        if (this instanceof Error<R> e) throw new IllegalStateException(e.message());
        return ((Success<R>) this).value();
    }
}
