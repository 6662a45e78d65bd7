// Stand-in for DataFixerUpper's Codec, decoding from and encoding to Gson JSON: just what this project calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

/**
 * Unlike DataFixerUpper's Codec, which works through a DynamicOps and wraps its results in
 * DataResult, this stub reads and writes Gson JSON only, and encode returns the JSON unwrapped.
 */
public interface Codec<A> {
    DataResult<A> decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public DataResult<A> decode(JsonElement json) { return decoder.apply(json); }
            public JsonElement encode(A value) { return encoder.apply(value); }
        };
    }

    Codec<Boolean> BOOL = of(j -> j != null && j.isJsonPrimitive() && j.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(j.getAsBoolean()) : DataResult.error(() -> "Not a boolean: " + j), JsonPrimitive::new);

    Codec<String> STRING = of(j -> j != null && j.isJsonPrimitive() && j.getAsJsonPrimitive().isString()
            ? DataResult.success(j.getAsString()) : DataResult.error(() -> "Not a string: " + j), JsonPrimitive::new);

    Codec<Integer> INT = of(j -> {
        if (j == null || !j.isJsonPrimitive() || !j.getAsJsonPrimitive().isNumber()) return DataResult.error(() -> "Not a number: " + j);
        double d = j.getAsDouble();
        // A fraction is an error here, whereas DataFixerUpper's INT truncates it.
        return d == (int) d ? DataResult.success((int) d) : DataResult.error(() -> "Not an int: " + j);
    }, JsonPrimitive::new);

    static Codec<Integer> intRange(int min, int max) {
        return INT.comapFlatMap(v -> v >= min && v <= max ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]"), v -> v);
    }

    @SuppressWarnings("unchecked")
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return of(j -> decode(j).flatMap(a -> (DataResult<S>) to.apply(a)), s -> encode(from.apply(s)));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(o -> o.has(name) ? decode(o.get(name)) : DataResult.error(() -> "No key " + name + " in " + o),
                (v, o) -> o.add(name, encode(v)));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(o -> o.has(name) && !o.get(name).isJsonNull() ? decode(o.get(name)) : DataResult.success(defaultValue),
                (v, o) -> { if (!v.equals(defaultValue)) o.add(name, encode(v)); });
    }
}
