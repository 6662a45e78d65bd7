// Stand-in for DataFixerUpper's RecordCodecBuilder: a record's fields, each a MapCodec with a getter, for this project.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's builder, which is built on its applicative types, this stub only gathers
 * field codecs into a list, and group has overloads for just one, six and seven fields, where the
 * library goes up to sixteen.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface Function6<A, B, C, D, E, G, R> { R apply(A a, B b, C c, D d, E e, G g); }

    public interface Function7<A, B, C, D, E, G, H, R> { R apply(A a, B b, C c, D d, E e, G g, H h); }

    public static final class Instance<O> {
        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new P1<>(List.of(f1));
        }

        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
            return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7) {
            return new P7<>(List.of(f1, f2, f3, f4, f5, f6, f7));
        }
    }

    /** The grouped fields; {@code build} decodes each in order, stopping at the first error. */
    public static class P<O> {
        final List<RecordCodecBuilder<O, ?>> fields;

        P(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        MapCodec<O> build(Function<Object[], O> ctor) {
            return MapCodec.of(json -> {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).codec.decode(json);
                    // Only the first failing field's message is kept, whereas DataFixerUpper joins
                    // the errors of every failing field.
                    if (r instanceof DataResult.Error<?> e) return DataResult.error(e.messageSupplier());
                    values[i] = r.getOrThrow();
                }
                return DataResult.success(ctor.apply(values));
            }, (o, json) -> fields.forEach(f -> f.encodeInto(o, json)));
        }
    }

    private void encodeInto(O o, JsonObject json) {
        codec.encode(getter.apply(o), json);
    }

    public static final class P1<O, T1> extends P<O> {
        P1(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function<T1, O> ctor) {
            return build(v -> ctor.apply((T1) v[0]));
        }
    }

    public static final class P6<O, T1, T2, T3, T4, T5, T6> extends P<O> {
        P6(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> ctor) {
            return build(v -> ctor.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }

    public static final class P7<O, T1, T2, T3, T4, T5, T6, T7> extends P<O> {
        P7(List<RecordCodecBuilder<O, ?>> fields) { super(fields); }

        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> ctor) {
            return build(v -> ctor.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }
}
