/* Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for a record built from named fields. */
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;

    public RecordCodecBuilder(MapCodec<F> field) {
        this.field = field;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a.field, b.field, c.field, d.field);
        }
    }

    public record P4<O, A, B, C, D>(MapCodec<A> a, MapCodec<B> b, MapCodec<C> c, MapCodec<D> d) {
        /**
         * The instance argument goes unused here; in DataFixerUpper it is the applicative through
         * which the field results are combined.
         */
        public Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor) {
            return Codec.json((JsonElement element) -> {
                if (!element.isJsonObject()) {
                    return DataResult.error(() -> "Not an object: " + element);
                }
                var object = element.getAsJsonObject();
                return a.decode(object).flatMap(va -> b.decode(object).flatMap(vb -> c.decode(object)
                        .flatMap(vc -> d.decode(object).flatMap(vd -> DataResult.success(constructor.apply(va, vb, vc, vd))))));
            });
        }
    }
}
