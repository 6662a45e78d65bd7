// Stand-in for DataFixerUpper's MapCodec: fields read from and written to a Gson JSON object, for this project.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    /** Unknown keys are ignored. A MapCodec made without a decoder (a block's codec) reports an error. */
    public DataResult<A> decode(JsonObject json) {
        return DataResult.error(() -> "No decoder in " + this);
    }

    public void encode(A value, JsonObject into) {
    }

    public static <A> MapCodec<A> of(Function<JsonObject, DataResult<A>> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            public DataResult<A> decode(JsonObject json) { return decoder.apply(json); }
            public void encode(A value, JsonObject into) { encoder.accept(value, into); }
        };
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return of(o -> DataResult.success(value.get()), (v, o) -> {});
    }

    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return Codec.of(j -> j != null && j.isJsonObject() ? decode(j.getAsJsonObject()) : DataResult.error(() -> "Not a JSON object: " + j),
                v -> { JsonObject o = new JsonObject(); encode(v, o); return o; });
    }

    public DataResult<A> decode(JsonElement json) {
        return codec().decode(json);
    }
}
